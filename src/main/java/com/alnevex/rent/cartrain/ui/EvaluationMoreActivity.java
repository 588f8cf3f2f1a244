/*
 * Collects a follow-up comment and sends it as a "UserCommentAppend" request. The request carries
 * the logged-in user's UserId, CardId and SessionKey taken from GroupVarManager. On success it
 * sets isFinishCourse to 1, posts an EventBus event tagged "updateBespeakRecordList", returns
 * RESULT_OK and finishes; this result is what makes EvaluationDetailActivity reload. A 401 error
 * asks the user to log in again, and any other error shows the server message while the screen
 * stays open.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.SendUserCommentAppend;

import org.simple.eventbus.EventBus;

//评论追加界面
public class EvaluationMoreActivity extends BaseActivity {

	//顶部栏
	private RelativeLayout btn_back;
	private RelativeLayout btn_home;
	//标题栏
	private TextView txt_title;
	//评论内容
	private EditText et_content;
	//提交
	private Button btn_commit;

    private String OrderNO;
    private String CoachId;
    /**
     * Used as the comment target only when no OrderNO was passed in.
     */
    private String Corp_Id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_evaluation_more);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_bar);
		// initListener depends on the views that initCotroler looks up, so the order of these
		// calls matters.
		initCotroler();
		initListener();
	}

	private void initCotroler(){
        OrderNO = getIntent().getStringExtra("OrderNO");
        CoachId = getIntent().getStringExtra("CoachId");
        Corp_Id = getIntent().getStringExtra("Corp_Id");

		//顶部栏
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title  = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		//评论内容
		et_content = (EditText) GetControl(R.id.et_evaluation_more_content);
		//提交
		btn_commit = (Button) GetControl(R.id.btn_evaluation_more_commit);

        //顶部栏
		txt_title.setText("评论");
	}
	
	
	private void initListener() {
		//返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        //home
		btn_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts MainActivity on top without finishing this screen.
				Intent intent = new Intent(EvaluationMoreActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
        //追评
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a completely empty field is rejected; whitespace-only text is not trimmed
				// and is submitted.
				if(et_content.getText().toString().isEmpty()){
					GciDialogManager.getInstance().showMessageBox("提示", "请填写评论内容", false, null, EvaluationMoreActivity.this, null);
				}else if(!et_content.getText().toString().isEmpty()){
					getUserCommentAppend();
				}
				
			}
		});
	}
	
//追加评论
	private void getUserCommentAppend() {
		SendUserCommentAppend data = new SendUserCommentAppend();
		data.Source = 0;
		// Requires GroupVarManager's loginuser to be set; the session fields are read at submit
		// time, not when the screen opens.
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = OrderNO;
        // The target depends only on whether OrderNO was provided: null selects Corp_Id, otherwise
        // CoachId.
        if (OrderNO == null){
            data.CommentObjId = Corp_Id;
        }else if (OrderNO != null){
            data.CommentObjId = CoachId;
        }
        data.CommentText = et_content.getText().toString();
		// No response type is passed, since the success path ignores the response body.
		CommentController.getInstance().doHttpTask("UserCommentAppend", data, EvaluationMoreActivity.this,new OnHttpResponse<Object>() {
			@Override
			public void res(Object response, Object send) {
				GroupVarManager.getIntance().isFinishCourse = 1;
				// The EventBus event's tag is "updateBespeakRecordList" and its payload is the
				// string "params".
				EventBus.getDefault().post("params", "updateBespeakRecordList");
				// setResult must come before finish so the caller's onActivityResult receives
				// RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// On 401 the login screen opens on top and this screen stays, so the typed text is
				// kept.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent(EvaluationMoreActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }, EvaluationMoreActivity.this, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, EvaluationMoreActivity.this, null);
				}
				
			}
		}, null, "");
	}
}
