/*
 * Shows the detail of one evaluation. The person's photo, name, school and vehicle type come from
 * Intent extras, and two requests fill the score-item list and the comment-text list. The score
 * request runs first, and only its success handler starts the comment request, so comments load
 * only after the score items have. The number of comments returned decides whether the follow-up
 * button in the title bar is shown. Coming back from the follow-up screen with RESULT_OK reruns
 * the whole chain. Both requests answer error code 401 with a dialog that opens the login screen,
 * and any other error with the server's message.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.CommentItemAdapter;
import com.alnevex.rent.cartrain.adapter.CommentTextAdapter;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCorpUseScoreInfo;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCorpUserCommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.SendCorpUseScoreModel;
import com.alnevex.rent.cartrain.ui.model.CommentItemModel;
import com.alnevex.rent.cartrain.ui.model.CommentTextModel;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * TraineeCropEvaluationActivity
 * 
 * @Description: 评价详情
 */

public class TraineeCropEvaluationActivity extends BaseActivity{
	private RelativeLayout btn_back;
	private TextView txt_title, txt_register;
	private ListViewForScrollView lv_comment_item, lv_comment_text;
	private RelativeLayout btn_home;
	private CommentItemAdapter commentItemAdapter;
	private List<CommentItemModel> commentitemList = new ArrayList<CommentItemModel>();
	private CircleImageView iv_user_icon;//头像
	private TextView tv_name, tv_corp, tv_vehicleType;
	/**
	 * Identifier of the evaluated object. It is sent as CorpId in both requests and passed on as
	 * Corp_Id to the follow-up screen.
	 */
	private String ScoredObjId;//评价Id
	private String TraineePic;//头像
	private String Name;//姓名
	private String Gender;//性别
	private String CorpName;//名称
	private String VehicleType;//车型
	public String Student_Id;//学号
	public String UserId;
	public String CardId;
	/**
	 * Only 0 hides the follow-up button, both at start-up and after the comments load. Any other
	 * value, including the -1 default when the extra is missing, lets the comment count decide.
	 */
	private int isShowComment;//是否显示追评按钮
	
	private CommentTextAdapter commentTextAdapter;
	private List<CommentTextModel> commentTextList = new ArrayList<CommentTextModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The custom title feature has to be requested before setContentView and its layout set
		// after it, because Android rejects requestWindowFeature once content has been added.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_corp_comment);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		// Views must be bound here before initListener attaches click handlers to btn_back and
		// txt_register.
		initCotroler();
		initListener();
	}
	
	private void initCotroler(){	
		ScoredObjId=getIntent().getStringExtra("ScoredObjId");
		TraineePic=getIntent().getStringExtra("TraineePic");
		Name=getIntent().getStringExtra("Name");
		Gender=getIntent().getStringExtra("Gender");
		CorpName=getIntent().getStringExtra("CorpName");
		VehicleType=getIntent().getStringExtra("VehicleType");
		Student_Id=getIntent().getStringExtra("Student_Id");
		UserId=getIntent().getStringExtra("UserId");
		CardId=getIntent().getStringExtra("CardId");
		isShowComment=getIntent().getIntExtra("isShowComment",-1);
		btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		txt_register = (TextView)GetControl(R.id.custom_txt_right);
		lv_comment_item = (ListViewForScrollView)GetControl(R.id.lv_trainee_corp_comment_item);
		lv_comment_text = (ListViewForScrollView)GetControl(R.id.lv_trainee_corp_comment_text);
		btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
		//加载基本信息
		iv_user_icon = (CircleImageView)GetControl(R.id.iv_trainee_corp_user_icon);
		tv_corp = (TextView)GetControl(R.id.tv_trainee_corp_corp_name);
		tv_name = (TextView)GetControl(R.id.tv_trainee_corp_name_and_gender);
		tv_vehicleType = (TextView)GetControl(R.id.tv_trainee_corp_vehicleType);
		
        //加载基本信息
		btn_home.setVisibility(View.GONE);
		txt_title.setText("评论详情");
		BitmapUtilsHelper.getBitmapUtils(this).display(iv_user_icon, TraineePic);
		tv_name.setText(Name);
		tv_corp.setText(CorpName);
		tv_vehicleType.setText("报考车型："+VehicleType);
		
		if (isShowComment==0) {
			txt_register.setVisibility(View.INVISIBLE);
		}
    	// Starts the request chain. The comment list is fetched from inside this request's success
    	// handler.
    	getCorpUseScoreInfo();
	}
	
	private void initListener(){		
		btn_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//追评
		txt_register.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
					Intent intent=new Intent(TraineeCropEvaluationActivity.this, EvaluationMoreActivity.class);
			        intent.putExtra("Corp_Id", ScoredObjId);
			        // Request code 3012 is matched in onActivityResult to reload the data after a
			        // follow-up is posted.
			        startActivityForResult(intent, 3012);
			}
		});		
	}
		
	   //获取评分项数据
    private void getCorpUseScoreInfo(){
    	// The TypeToken subclass keeps ArrayList<ResponseCorpUseScoreInfo> as a full generic Type,
    	// which erasure would otherwise drop, so the response can be parsed into typed items.
    	Type listype = new TypeToken<ArrayList<ResponseCorpUseScoreInfo>>(){}.getType();
    	SendCorpUseScoreModel data = new SendCorpUseScoreModel();
    	data.Source=0;
    	data.UserId=UserId;
    	data.CardId=CardId;
    	data.CorpId=ScoredObjId;    	
    	CommentController.getInstance().doHttpTask("CorpUseScoreInfo", data, TraineeCropEvaluationActivity.this,
        		new OnHttpResponse<List<ResponseCorpUseScoreInfo>>() {
					@Override
					public void res(List<ResponseCorpUseScoreInfo> response, Object send) {
						// Clearing first stops a reload after onActivityResult from adding the
						// same items a second time.
						if(commentitemList !=null && !commentitemList.isEmpty())
   		                       commentitemList.clear();
						   for (int i = 0; i < response.size(); i++) {
							    CommentItemModel commentItemModel = new CommentItemModel();
							    // commentId is only the position in this response, for example 0,
							    // 1 and 2 for three items. It is not a server identifier.
							    commentItemModel.commentId=i;
							    commentItemModel.ItemId = response.get(i).ItemId;
							    commentItemModel.ItemTitle = response.get(i).ItemTitle;
							    commentItemModel.Score = response.get(i).Score;
							    commentitemList.add(commentItemModel);
				            }				   
						   // Adapter and view work is posted to the main thread, whichever thread
						   // delivers the callback.
						   runOnUiThread(new Runnable() {								
								@Override
								public void run() {	
									// A new adapter is built on every load and given the whole
									// rebuilt list.
									commentItemAdapter = new CommentItemAdapter(lv_comment_item, TraineeCropEvaluationActivity.this);
									commentItemAdapter.addDataList(commentitemList);
									commentItemAdapter.refash();
									// Because of this chaining, a failed score request leaves the
									// comment list unloaded.
									getCorpUserCommentInfo();
								}
							});
					}
					@Override
					public void onBillError(int errcode, String errmessage,Object send) {
						//登录超时的话，弹出提示框
						if(errcode == 401){    		    			
							// For 401, the dialog's OK starts LoginActivity. This screen is not
							// finished, so it stays on the back stack.
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录",false,
	    	    		        	     new OnMessageBoxClickListener() {
											@Override
											public void onClickOK() {
												Intent intent=new Intent(TraineeCropEvaluationActivity.this,LoginActivity.class);
								                startActivity(intent);
											}
										}, TraineeCropEvaluationActivity.this, null); 
			            }else{
			            	GciDialogManager.getInstance().showMessageBox("提示", errmessage,false, null, TraineeCropEvaluationActivity.this, null); 
			            }
					}
				}, listype, null);				
    }	
    
    //获取用户评论信息
    private void getCorpUserCommentInfo(){
    	Type listype = new TypeToken<ArrayList<ResponseCorpUserCommentInfo>>(){}.getType();
    	// Uses the same request model as the score call, but Source is not set here.
    	SendCorpUseScoreModel data = new SendCorpUseScoreModel();    	
    	data.UserId=UserId;
    	data.CardId=CardId;
    	data.CorpId=ScoredObjId;  
    	
    	CommentController.getInstance().doHttpTask("CorpUserCommentInfo", data, TraineeCropEvaluationActivity.this,
        		new OnHttpResponse<List<ResponseCorpUserCommentInfo>>() {
					@Override
					public void res(final List<ResponseCorpUserCommentInfo> response, Object send) {
						if(commentTextList !=null && !commentTextList.isEmpty())
						       commentTextList.clear();
							   for (int i = 0; i < response.size(); i++) {
							    CommentTextModel commentTextModel = new CommentTextModel();
							    commentTextModel.commentTxtId=i;
							    commentTextModel.CommentText = response.get(i).CommentText;
							    commentTextModel.CommentTime = response.get(i).CommentTime;
							    commentTextModel.CommentType = response.get(i).CommentType;
							    commentTextList.add(commentTextModel);
				            }							  
							   runOnUiThread(new Runnable() {								
									@Override
									public void run() {	
										// Button rule: an isShowComment of 0 hides it. Otherwise,
										// 1 or 2 comments show it labelled as a follow-up and more
										// than 2 hide it. With 0 comments its visibility is left
										// as it was.
										if (isShowComment==0) {
											txt_register.setVisibility(View.INVISIBLE);
										} else {
											if (response.size()==1||response.size()==2) {
												txt_register.setVisibility(View.VISIBLE);
												txt_register.setText("追评");
											}else if (response.size()>2){
												txt_register.setVisibility(View.INVISIBLE);
											}
										}
										commentTextAdapter= new CommentTextAdapter(lv_comment_text, TraineeCropEvaluationActivity.this);
										commentTextAdapter.addDataList(commentTextList);
										commentTextAdapter.refash();
									}
								});
					}
					@Override
					public void onBillError(int errcode, String errmessage,Object send) {
						//登录超时的话，弹出提示框
						if(errcode == 401){    		    			
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录",false,
	    	    		        	     new OnMessageBoxClickListener() {
											@Override
											public void onClickOK() {
												Intent intent=new Intent(TraineeCropEvaluationActivity.this,LoginActivity.class);
								                startActivity(intent);
											}
										}, TraineeCropEvaluationActivity.this, null); 
			            }else{
			            	GciDialogManager.getInstance().showMessageBox("提示", errmessage,false, null, TraineeCropEvaluationActivity.this, null); 
			            }
					}
				}, listype, "");
    }
    
    @Override
	protected void onActivityResult(int responsecode, int resultcode,Intent intent) {
		super.onActivityResult(responsecode, resultcode, intent);
		if(resultcode == RESULT_OK && responsecode == 3012){//评论 
			// Reloads the score items, which in turn reload the comments and re-evaluate the
			// follow-up button.
			getCorpUseScoreInfo();
        }
	}    
}
