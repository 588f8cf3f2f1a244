/*
 * Checks that a message pushed to StubServer lights the main screen's reminder and shows in the
 * message tab's list. A message pushed while the home tab is showing stays out of the list until
 * the message tab is chosen again. contents() reads the adapter's data rather than rendered rows.
 */
package com.alnevex.rent.cartrain.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.JobSteps;
import com.alnevex.rent.cartrain.ui.model.MyMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobSteps {

	/** Back on the msg tab with unread messages, MainActivity's EventBus post "getUnReadMsg" makes MsgFragment reload. */
	@Test
	public void msgTabPostReachesMsgFragment() throws Exception {
		login("13800000002");
		StubServer.pushMessage("13800000002", 0, "未读消息");
		Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.tv_main_remind).getVisibility() == View.VISIBLE, 5000));
		main.findViewById(R.id.layout_main_msg).performClick();
		assertTrue(AppHost.waitFor(() -> contents(main).contains("未读消息"), 5000));
		main.findViewById(R.id.layout_main_home).performClick();
		StubServer.pushMessage("13800000002", 0, "事件总线消息");
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.tv_main_remind).getVisibility() == View.VISIBLE, 5000));
		// The new text is absent before the message tab is chosen again, so the reload has to come
		// from that tab switch.
		assertFalse(contents(main).contains("事件总线消息"));
		main.findViewById(R.id.layout_main_msg).performClick();
		assertTrue(AppHost.waitFor(() -> contents(main).contains("事件总线消息"), 5000));
	}

	/** The messages MsgFragment's list holds. */
	static String contents(Activity main) {
		ListView lv = main.findViewById(R.id.lv_fragment_msg);
		StringBuilder sb = new StringBuilder();
		// The list's adapter is a HeaderViewListAdapter around a BaseGciAdapter, so
		// getWrappedAdapter reaches the MyMessageModel data; a missing list or adapter gives an
		// empty string.
		if (lv != null && lv.getAdapter() != null)
			for (MyMessageModel m : ((BaseGciAdapter<MyMessageModel, ?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getData())
				sb.append(m.MsgContent).append('\n');
		return sb.toString();
	}
}
