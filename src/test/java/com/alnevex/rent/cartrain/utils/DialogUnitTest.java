package com.alnevex.rent.cartrain.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.rent.cartrain.JobSteps;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.CorpListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DialogUnitTest extends JobSteps {

	/** CorpListActivity's filters: the vehicle-type and area lists hand the tapped row back to the screen. */
	@Test
	public void choiceListsHandBackThePick() throws Exception {
		Activity act = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CorpListActivity.class));
		assertEquals("C2", pick(act.findViewById(R.id.tv_drive_school_score), 2));
		assertEquals("白云区", pick(act.findViewById(R.id.tv_drive_school_area), 2));
	}

	/** Taps the field, then row i of the list its dialog shows; returns the row's text, which the field then shows. */
	static String pick(TextView field, int i) {
		Dialog before = ShadowDialog.getLatestDialog();
		field.performClick();
		ListView[] lv = new ListView[1];
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& (lv[0] = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_selector)).getCount() > i, 5000));
		View row = lv[0].getAdapter().getView(i, null, lv[0]);
		String text = AppHost.texts(row).trim();
		lv[0].performItemClick(row, i, i);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(text, field.getText().toString());
		return text;
	}
}
