package com.alnevex.nutil.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alnevex.nutil.control.pulluprefash.ListHeaderView;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.JobSteps;
import com.alnevex.rent.cartrain.ui.MsgActivity;
import com.alnevex.rent.cartrain.ui.model.MyMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseGciAdapterTest extends JobSteps {

	/** MsgActivity's MessageAdapter over its PullToRefreshListView: a pull up asks for page 2, the rows grow, the footer closes. */
	@Test
	public void pullUpLoadsNextPageAndCloses() throws Exception {
		login("13800000004");
		for (int i = 1; i <= 6; i++)
			StubServer.pushMessage("13800000004", 0, "分页消息" + i);
		Activity act = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
		PullToRefreshListView lv = act.findViewById(R.id.lv_my_message);
		assertTrue(AppHost.waitFor(() -> rows(lv).size() == 5, 5000));
		pull(lv, -1200); // a finger drags the list up past its end and lets go
		ListHeaderView footer = (ListHeaderView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		assertEquals(ListHeaderView.STATE_UPDATING, footer.getState());
		assertTrue(AppHost.waitFor(() -> rows(lv).size() > 5, 5000));
		List<String> texts = new ArrayList<String>();
		for (MyMessageModel m : rows(lv))
			texts.add(m.MsgContent);
		for (int i = 1; i <= 6; i++)
			assertTrue(texts.contains("分页消息" + i));
		assertEquals(ListHeaderView.STATE_NORMAL, footer.getState());
		assertEquals(0, footer.getVisibleHeight());
		assertEquals("上拉加载更多", ((TextView) footer.findViewById(R.id.refresh_text)).getText().toString());
	}

	static List<MyMessageModel> rows(PullToRefreshListView lv) {
		return lv.getAdapter() == null ? new ArrayList<MyMessageModel>()
				: ((BaseGciAdapter<MyMessageModel, ?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getData();
	}
}
