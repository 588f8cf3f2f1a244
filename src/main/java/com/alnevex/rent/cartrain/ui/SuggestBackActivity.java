/*
 * Lets the user type feedback and send it to the server through CommentController's "Advise"
 * request. onCreate finds the views and then attaches the click handlers. The commit button
 * refuses empty text and otherwise builds a SendAdviseModel from the typed text, the advise type
 * passed in by the launching intent, and the logged-in user's id and session key held in
 * GroupVarManager. A successful reply shows a toast and closes the screen. A 401 business error
 * offers the login screen, and any other error shows the server's message in a dialog.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.SendAdviseModel;

public class SuggestBackActivity extends BaseActivity{

	private RelativeLayout btn_back;
	private RelativeLayout btn_home;
	private TextView txt_title;
	private EditText et_comment;  //留言
	private LinearLayout  btn_commit;
	/**
	 * Read from the "AdviseType" extra, or -1 when the caller gave none, and copied unchanged into
	 * every request.
	 */
	private int AdviseType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window only accepts a custom title if it is requested before setContentView, and the
		// title layout can only be installed after the content is set, so these three calls must
		// stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_suggest_back);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		initCotroler();
		// The listeners are attached to views that initCotroler looks up, so this call must come
		// after it or the fields are still null.
		initListener();
	}

	private void initCotroler() {
		AdviseType = getIntent().getIntExtra("AdviseType", -1);
		btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
		et_comment = (EditText)GetControl(R.id.et_suggest_back_comment);
		btn_commit = (LinearLayout)GetControl(R.id.btn_complain_suggest_commit);
		
		txt_title.setText("意见反馈");
	}
	
	private void initListener() {
		btn_back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        btn_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// MainActivity is started without intent flags, and this screen is not finished
				// first.
				Intent intent = new Intent(SuggestBackActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
        
        btn_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a zero-length string is blocked here; the text is read again in getAdvise,
				// so the request carries whatever is in the box at the moment of the click.
				if ((et_comment.getText().toString()).isEmpty()) {
					GciDialogManager.getInstance().showTextToast("请输入建议内容", SuggestBackActivity.this);
				}
				else{
					getAdvise();
				}
			}
		});
	}
	/**
	 * 提交意见反馈
	 */
	private void getAdvise() {
		SendAdviseModel model = new SendAdviseModel();
		model.Source = 0;
		model.UserId = GroupVarManager.getIntance().loginuser.UserId;
		model.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		model.AdviseContent = et_comment.getText().toString();
		model.AdviseType = AdviseType;
		
		// The screen is closed only in the success callback, so after an error the typed text is
		// still in place to resend.
		CommentController.getInstance().doHttpTask("Advise", model, this, new OnHttpResponse<Object>() {
			@Override
			public void res(Object connector_Index, Object send) {
				GciDialogManager.getInstance().showTextToast("提交意见反馈成功", SuggestBackActivity.this);
				finish();
			}	
			@Override
			public void onBillError(int bilCode,String msg, Object send) {
				// On 401 the dialog's OK opens LoginActivity, but this activity is not finished.
				if (bilCode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, 
							new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(SuggestBackActivity.this,LoginActivity.class);
									startActivity(intent);
								}
							}, SuggestBackActivity.this, null);
				}
				else {
					GciDialogManager.getInstance().showMessageBox("提示", msg, false, null,  SuggestBackActivity.this, null);
				}
			}
		}, null, "");		
	}
}
