/*
 * Collects a text comment and per-item scores, then submits them. On creation it reads the order,
 * corp and coach IDs and the score type from the intent. It then requests the scoring items for
 * that stage through CommentController and fills an EvaluationAdapter with one model per item.
 * Commit checks that the text is not empty, builds a SendUserComment from the login session
 * fields, the intent values and the adapter's list, and posts it. On success it may mark the
 * course finished, broadcasts "updateBespeakRecordList", sets RESULT_OK and closes.
 */
package com.alnevex.rent.cartrain.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.EvaluationAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.ResponseScoreItems;
import com.alnevex.rent.cartrain.http.model.comment.SendScoreItems;
import com.alnevex.rent.cartrain.http.model.comment.SendUserComment;
import com.alnevex.rent.cartrain.ui.model.EvaCommentModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 添加评论界面
 * 
 *
 */
public class EvaluationCommentActivity extends BaseActivity{
	
	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	private EditText et_content;
	private ListViewForScrollView lv_comment_item;
	private Button btn_commit;
	
	private EvaluationAdapter evaAdapter;
	private List<EvaCommentModel> evaluationLst = new ArrayList<EvaCommentModel>();
	
	private String OrderNO;
	private String CorpId;
	private String CoachId;
	/**
	 * Stage of the evaluation; it is sent both as ItemStage when fetching items and as ScoreType
	 * when submitting.
	 */
	private int ScoreType;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_evaluation_comment);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		
		initCotroler();
		initListener();
		getScoreItems();
	}
	
	private void initCotroler(){
		// EvaluationActivity supplies only ScoreType and CorpId, so OrderNO and CoachId are null
		// when started from there.
		OrderNO = getIntent().getStringExtra("OrderNO");
		CorpId = getIntent().getStringExtra("CorpId");
		CoachId = getIntent().getStringExtra("CoachId");
		// Defaults to -1 when the caller passes no "ScoreType" extra.
		ScoreType = getIntent().getIntExtra("ScoreType", -1);
		
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
		et_content = (EditText)GetControl(R.id.et_evaluation_comment_content);
		lv_comment_item = (ListViewForScrollView)GetControl(R.id.lv_evaluation_comment_item);
		btn_commit= (Button)GetControl(R.id.btn_evaluation_comment_commit);
		
		txt_title.setText("评论");
	}
	
	private void initListener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				EvaluationCommentActivity.this.finish();
			}
		});
		
		btn_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EvaluationCommentActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
		
		btn_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only a zero-length text is rejected; whitespace-only text passes and is
				// submitted.
				if(et_content.getText().toString().isEmpty()){
					GciDialogManager.getInstance().showMessageBox("提示", "请填写评论内容", false, null, EvaluationCommentActivity.this, null);
				}else if(!et_content.getText().toString().isEmpty()){
					getUserComment();
				}
			}
		});
	}
	
	private void getScoreItems(){
		// Gson needs this runtime type to parse the response as a list of ResponseScoreItems.
		java.lang.reflect.Type listype=new TypeToken<ArrayList<ResponseScoreItems>>(){}.getType();
		
		SendScoreItems data = new SendScoreItems();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.ItemStage = ScoreType;
		
		CommentController.getInstance().doHttpTask("ScoreItems", data, this, new OnHttpResponse<List<ResponseScoreItems>>() {

			@Override
			public void res(List<ResponseScoreItems> response, Object send) {
				// A null or empty response adds nothing, but the adapter is still created below
				// with size 0.
				if(response != null && !response.isEmpty()){
					for (int i = 0; i < response.size(); i++) {
						EvaCommentModel evaModel = new EvaCommentModel();
						// evaId is the position in the response. For example, three returned items
						// get evaIds 0, 1 and 2 in server order, and itemId keeps the server's own
						// ID.
						evaModel.evaId = i;
						evaModel.itemId = response.get(i).ItemId;
						evaModel.itemTitle = response.get(i).ItemTitle;
						evaluationLst.add(evaModel);
					}
				}
				 // Building and refreshing the adapter touches the list view, so it is posted to
				 // the UI thread.
				 runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						evaAdapter = new EvaluationAdapter(lv_comment_item, EvaluationCommentActivity.this, evaluationLst.size(), ScoreType);
						evaAdapter.addDataList(evaluationLst);
						evaAdapter.refash();
					}
				});
				}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// A 401 is reported as an expired login, and pressing OK opens LoginActivity
				// without finishing this screen.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false,
							new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(EvaluationCommentActivity.this, LoginActivity.class);
									startActivity(intent);
								}

							}, EvaluationCommentActivity.this, null);
				}else {
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, EvaluationCommentActivity.this, null);
				}
			}

				},listype,"");
	}
	
	private void getUserComment(){
		SendUserComment data = new SendUserComment();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.ScoreType = ScoreType;
		data.OrderNO = OrderNO;
		data.CoachId = CoachId;
		data.CorpId = CorpId;
		data.CommentText = et_content.getText().toString();
		// evaAdapter is created only when the score-item response arrives, so committing before
		// then returns silently without sending anything.
		if(evaAdapter == null){
			return;
		}
		// The scores come from the adapter's lst_adapter list, which holds the items the adapter
		// was filled with.
		data.ScoreItems = evaAdapter.lst_adapter;
		// Logs the full request JSON, including the session fields.
		L.e(CommonTool.gson.toJson(data));
		CommentController.getInstance().doHttpTask("UserComment", data, this, new OnHttpResponse<Object>(){

			@Override
			public void res(Object response, Object send) {
				// Only a type-1 submission sets the shared isFinishCourse flag in GroupVarManager.
				if(ScoreType == 1){
					GroupVarManager.getIntance().isFinishCourse = 1;
				}
				GciDialogManager.getInstance().showTextToast("提交评价成功",EvaluationCommentActivity.this );
				// Subscribers tagged "updateBespeakRecordList" receive the string "params" and can
				// reload their records.
				EventBus.getDefault().post("params", "updateBespeakRecordList");
				// RESULT_OK matters only to callers using startActivityForResult;
				// EvaluationActivity starts this screen with plain startActivity.
				setResult(Activity.RESULT_OK);
				EvaluationCommentActivity.this.finish();
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Every error code shows the server message, and the screen stays open so the user
				// can resubmit.
				GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, EvaluationCommentActivity.this, null);

			}}, null, "");
	}
}
