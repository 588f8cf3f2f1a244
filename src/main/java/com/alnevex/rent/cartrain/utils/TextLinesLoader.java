/*
 * Hides or shows a details link under a description TextView, based on how many lines the
 * description takes. getLineCount starts an AsyncTask whose background step does nothing, so the
 * real check runs later on the UI thread in onPostExecute.
 */
package com.alnevex.rent.cartrain.utils;

import java.lang.ref.WeakReference;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;

/**
 * Load TextView and Set TextLines.
 * 
 */
public class TextLinesLoader {
	private static TextLinesLoader instance = null;
	private transient WeakReference<BaseActivity> _baseActivity = null;

	/**
	 * The activity is stored only when the instance is first created; later calls return the
	 * existing instance and ignore the argument.
	 */
	public static TextLinesLoader getInstance(BaseActivity base) {
		if (instance == null) {
			instance = new TextLinesLoader();
			instance.setBaseActivity(base);
		}

		return instance;
	}

	public static TextLinesLoader getIntance() {
		if (instance == null) {
			instance = new TextLinesLoader();
		}

		return instance;
	}

	public void setBaseActivity(BaseActivity base) {

		_baseActivity = new WeakReference<BaseActivity>(base);

	}

	public void getLineCount(final TextView tv_description,
			final TextView tv_search_detail) {

		// Each call starts a new task, so the line count is read on a later UI-thread turn instead
		// of at once.
		new TextLineCountTask(tv_description, tv_search_detail).execute();
	}

	/***
	 * checks the line count after layout and shows the detail link when the text is long
	 */
	private class TextLineCountTask extends AsyncTask<Void, Void, Void> {
		private TextView tv_description;
		private TextView tv_search_detail;

		public TextLineCountTask(final TextView tv_description,
				final TextView tv_search_detail) {
			this.tv_description = tv_description;
			this.tv_search_detail = tv_search_detail;
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			int lineCount = tv_description.getLineCount();
			// Example: a 5-line description shows the link labelled 查看详情 and is clipped to 4 lines
			// ending in an ellipsis; a 2-line one leaves the link invisible but still taking up
			// its space.
			if (lineCount > 3) {
				tv_search_detail.setVisibility(View.VISIBLE);
				tv_description.setEllipsize(TextUtils.TruncateAt.END);
				tv_description.setMaxLines(4);
				tv_search_detail.setText("查看详情");
			} else if (lineCount <= 3) {
				tv_search_detail.setVisibility(View.INVISIBLE);
			}
		}

	}
}
