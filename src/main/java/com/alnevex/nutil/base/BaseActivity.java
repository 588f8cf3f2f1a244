/*
 * Base FragmentActivity that ties each screen into GciActivityManager and adds shared helpers.
 * Lifecycle hooks register the activity on create, unregister it on destroy, and mark it as last
 * shown while resumed. A Handler runs callbacks posted from worker threads. Activity results are
 * routed to listeners keyed by request code. The class also holds a loading dialog and overlay
 * views, which canelLoading and canelMessageLoading tear down.
 */
package com.alnevex.nutil.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.alnevex.nutil.L;
import com.alnevex.nutil.ViewUtil;
import com.alnevex.nutil.activity.GciActivityManager;
import com.alnevex.nutil.base.callbackinterface.OnActivityResultListener;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.until.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:BaseActivity.java
 * @Description:基础类
 */
public abstract class BaseActivity extends FragmentActivity {
	private List<Dialog> _lstMessageDialog = new ArrayList<Dialog>();
	private List<View> _lstMessageView = new ArrayList<View>();
	/**
	 * Listeners are matched on their response code, so selectOrDefaut(code) finds the one
	 * registered for a request code.
	 */
	private BaseMyList<OnActivityResultListener, Integer> _lstResult = new BaseMyList<OnActivityResultListener, Integer>() {

		@Override
		protected boolean isSuccess(OnActivityResultListener obj, Integer p) {
			return obj.getResponseCode() == p;
		}
	};
	private Dialog _loadDialog = null;
	private View _loadView = null;
	private View _loadMessageView = null;
	/**
	 * Starts true, so isShow reports true between creation and the first pause.
	 */
	private boolean _isShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GciActivityManager.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		GciActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GciActivityManager.getInstance().setLastShowActivity(this);
		_isShow = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		GciActivityManager.getInstance().setLastShowActivity(null);
		_isShow = false;
	}

	/**
	 * @return 是否初始化或用户是否正在视图此类
	 */
	public boolean isShow() {
		return _isShow;
	}

	/**
	 * Built during construction on the thread that creates the activity; each message carries a
	 * BindHandlerCallBack, and any exception it throws goes to its callBackError instead of
	 * propagating.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				BindHandlerCallBack callback = (BindHandlerCallBack) msg.obj;
				try {
					callback.callBack(BaseActivity.this);
				} catch (Exception e) {
					callback.callBackError(BaseActivity.this, e.getMessage(), e);
				}
			}
		}

	};

	/**
	 * 把工作线程的逻辑交付给主线程执行,注意捕获异常的引用
	 * 
	 * @param callback
	 */
	public void sendBindMessageCallBack(BindHandlerCallBack callback) {
		this.handler.obtainMessage(0, callback).sendToTarget();
	}

	public List<Dialog> getMessageDialog() {
		return _lstMessageDialog;
	}

	public List<View> getMessageView() {
		return _lstMessageView;
	}

	public Dialog getLoadDialog() {
		return _loadDialog;
	}

	public View getLoadView() {
		return _loadView;
	}

	public Dialog setLoadDialog(Dialog dia) {
		// Each setter swaps in the new object and returns the one it replaced, so the caller can
		// dispose of it.
		Dialog temp = _loadDialog;
		_loadDialog = dia;
		return temp;
	}

	public View setLoadDialog(View view) {
		View v = _loadView;
		_loadView = view;
		return v;
	}

	public View setLoadViewDialog(View view) {
		View v = _loadMessageView;
		_loadMessageView = view;
		return v;
	}

	/**
	 * 取消加载框
	 */
	@SuppressLint("NewApi")
	public void canelLoading() {
		// Runs on the UI thread because dismissing dialogs and removing views must happen there,
		// so worker threads can call this method.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing() && _loadDialog != null && _loadDialog.isShowing()) {
					_loadDialog.dismiss();
				}
				if (!isFinishing() && _loadView != null) {
					// 停止加载动画
					ImageView iv_loading = (ImageView) _loadView.findViewById(R.id.iv_loading);
					// The loading view must contain an ImageView with id iv_loading whose
					// background is an AnimationDrawable; the animation is stopped and the
					// background cleared.
					AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
					if (animationDrawable != null) {
						animationDrawable.stop();
					}
					// setBackground exists only from API 16 on, so older devices use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						iv_loading.setBackground(null);
					} else {
						iv_loading.setBackgroundDrawable(null);
					}
					_loadView.setVisibility(View.GONE);
					try {
						// WindowManager throws if the view is not attached; that is logged here,
						// not rethrown.
						getWindow().getWindowManager().removeView(_loadView);

					} catch (Exception e) {
						L.e(e.getMessage());
					}

				}

			}
		});

	}

	/**
	 * 取消
	 */
	public void canelMessageLoading() {
		if (!isFinishing() && _loadMessageView != null) {
			_loadMessageView.setVisibility(View.GONE);
			try {
				getWindow().getWindowManager().removeView(_loadMessageView);
			} catch (Exception e) {

			}
		}
	}

	public boolean addResultMessageLinstener(OnActivityResultListener lis) {
		// Only one listener per response code is kept; a second listener with the same code is
		// refused and false is returned.
		if (_lstResult.selectOrDefaut(lis.getResponseCode()) == null) {
			this._lstResult.add(lis);
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int responsecode, int resultcode, Intent intent) {
		super.onActivityResult(responsecode, resultcode, intent);
		// Results for request codes with no registered listener are ignored.
		OnActivityResultListener lis = _lstResult.selectOrDefaut(responsecode);
		if (lis != null) {
			lis.onResult(resultcode, intent);
		}
	}

	/**
	 * 通过Id获得控件
	 * 
	 * @param id
	 * @return
	 */
	public <T> T GetControl(int id) {
		T obj = null;
		try {
			// Because of erasure, the cast is not checked here; a wrong type shows up as a
			// ClassCastException where the caller uses the result.
			obj = (T) findViewById(id);
		} catch (Exception e) {
		}
		return obj;
	}

	public void initControlByAnnotation() {
		ViewUtil.InitViewControl(this, this);
	}


	/**
	 * 退出系统
	 * 
	 */
	public void ExitSystem() {
		// Confirming finishes every tracked activity and then kills the process; cancelling does
		// nothing.
		GciDialogManager.getInstance().showComfire("提示", "确定要退出系统吗？", null, false, new OnComfireListener() {

			@Override
			public void onClickOK() {
				GciActivityManager.getInstance().finishAll(null);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onClickCanl() {
			}
		}, BaseActivity.this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
