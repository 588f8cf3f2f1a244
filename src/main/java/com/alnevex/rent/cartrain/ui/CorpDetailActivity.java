/*
 * Shows one driving school's details, taken from Intent extras, above a five-tab strip that
 * switches fragments inside a single container. onCreate runs initCotroler to read the extras,
 * fill the header and add the default detail fragment. It then runs initListener to wire the title
 * buttons, the tabs and the bottom button, and finally getBespeak to set that button's label or
 * hide it. The label and click action depend on the login state, isSelectCorp and
 * personInfo.TrainPhrase. In school-selection mode a click fetches the school's vehicle types,
 * shows a picker and a confirm dialog, and then submits the intention request, which posts an
 * EventBus event once it succeeds.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.control.image.ImageLoadingView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.OnVehicleTypeListener;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.fragment.FeeStandardFragment;
import com.alnevex.rent.cartrain.http.model.crop.ResponseQueryVehicleTypes;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpInfo;
import com.alnevex.rent.cartrain.http.model.user.SendIntentionCorpModel;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;
import com.alnevex.rent.cartrain.utils.DialogUnit;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CorpDetailActivity extends BaseActivity{
	
	/**
	 * Support FragmentManager, set in initCotroler; the tab listener opens every transaction on
	 * it.
	 */
	private FragmentManager manager;
	private RadioGroup rg_corp_detail;
	private RadioButton rb_corp_detail,rb_coach_detail,rb_evaluation,rb_polygons,rb_fee;
	/**
	 * Each of the five fragment fields stays null until that tab's fragment exists; hideFragments
	 * and the tab listener use null to mean "not added yet".
	 */
	private Fragment corpDetailFragment;
	private Fragment coachDetailFragment;
	private Fragment traineeEvaluationFragment;
	private Fragment corpPolygonsFragment;
	private Fragment feeStandardFragment;
	/**
	 * Underline views under the tabs; the tab listener keeps exactly one of them VISIBLE, the one
	 * for the checked tab.
	 */
	private View line_corp_detail,line_coach_detail,line_evaluation,line_polygons,line_fee;
	private RatingBar rating_bar_score;
	private TextView tv_creditLevel,tv_score,tv_address,tv_name,tv_mobile;
	private ImageLoadingView iv_croplogo;
	private Button btn_bespeak;
	
	private RelativeLayout btn_back,btn_home;
	private TextView txt_title;
	public String Corp_CreditLevel;
	public int SubjectType;//科目类型
	private String CorpLogo;//驾校logo 地址
	private String Corp_Address;//驾校地址
	private String CorpName;//驾校名称
	private String Corp_Id;//驾校id
	private String Corp_Mobile;//联系方式
	private double Corp_AvgScore;//平均分
	private String CorpPic;//驾校照片
	private String Description;//驾校介绍
	/**
	 * Read with a default of -1, so without the extra neither mode branch in getBespeak or the
	 * click handler matches and the button keeps its layout text.
	 */
	private int isSelectCorp;//0我要预约，1选择驾校
	
	/**
	 * Button labels handed to showComfire for the vehicle-type confirm dialog.
	 */
	private String[] btnText = new String[]{"确定","返回"};
	/**
	 * Set by the bespeak click to either the submit or the change wording, then passed to
	 * getCorpVehicleTypes, whose parameter of the same name shadows this field.
	 */
	private String txtStr="";
	/**
	 * The list passed to the vehicle-type picker; index 0 is always a placeholder whose
	 * VehicleType is "车型", and onVehicleTypeSel ignores that entry.
	 */
	private List<ResponseQueryVehicleTypes> vehicleTypeList=new ArrayList<ResponseQueryVehicleTypes>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs requestWindowFeature before setContentView, and setFeatureInt after it, or
		// the custom title bar is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_corp_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		// Order matters: initListener and getBespeak use the views that initCotroler looks up, so
		// calling them first would dereference null fields.
		initCotroler();
		initListener();
		getBespeak();
	}
	
	private void initCotroler() {
		// 展示驾校详情/加载默认的Fragment
		CorpLogo=getIntent().getStringExtra("CorpLogo");
		Corp_Address=getIntent().getStringExtra("Corp_Address");
		CorpName=getIntent().getStringExtra("CorpName");
		Corp_Id=getIntent().getStringExtra("Corp_Id");
		Corp_Mobile=getIntent().getStringExtra("Corp_Mobile");
		// Falls back to 0 when the extra is missing, so the rating bar shows no stars and the
		// score text reads "0.0分".
		Corp_AvgScore=getIntent().getDoubleExtra("Corp_AvgScore", 0);
		CorpPic=getIntent().getStringExtra("CorpPic");
		Description=getIntent().getStringExtra("Description");
		Corp_CreditLevel=getIntent().getStringExtra("Corp_CreditLevel");
		// A value of 0, which is also the default, makes the bespeak click do nothing in booking
		// mode (isSelectCorp 0).
		SubjectType=getIntent().getIntExtra("SubjectType", 0);
		isSelectCorp=getIntent().getIntExtra("isSelectCorp", -1);//0我要预约，1选择驾校
		btn_back=(RelativeLayout)GetControl(R.id.custom_btn_left);
		txt_title=(TextView)GetControl(R.id.custom_txt_title);
		btn_home=(RelativeLayout)GetControl(R.id.custom_btn_right);
		rg_corp_detail=(RadioGroup)GetControl(R.id.rg_corp_detail);
		rb_corp_detail=(RadioButton)GetControl(R.id.rb_corp_detail);
		rb_coach_detail=(RadioButton)GetControl(R.id.rb_corp_detail_coach_detail);
		rb_evaluation=(RadioButton)GetControl(R.id.rb_corp_detail_evaluation);
		rb_polygons = (RadioButton)GetControl(R.id.rb_corp_Polygons);
		rb_fee=(RadioButton)GetControl(R.id.rb_corp_detail_fee);
		line_corp_detail=(View)GetControl(R.id.line_corp_detail);
		line_coach_detail=(View)GetControl(R.id.line_corp_detail_coach);
		line_evaluation=(View)GetControl(R.id.line_corp_detail_evaluation);
		line_polygons = (View)GetControl(R.id.line_corp_detail_Polygons);
		tv_score=(TextView)GetControl(R.id.tv_corp_detail_score);
		line_fee=(View)GetControl(R.id.line_corp_detail_fee);
		iv_croplogo=(ImageLoadingView)findViewById(R.id.iv_corp_detail_depPhoto);
		tv_address=(TextView)findViewById(R.id.tv_corp_detail_depAddress);
		tv_name=(TextView)findViewById(R.id.tv_corp_detail_depName);
		tv_mobile=(TextView)findViewById(R.id.tv_corp_detail_depPhone);
		tv_creditLevel=(TextView)GetControl(R.id.tv_corp_detail_creditLevel);
		rating_bar_score=(RatingBar)findViewById(R.id.rating_corp_detail_level);
		btn_bespeak=(Button)findViewById(R.id.btn_corp_detail_bespeak);
		
		txt_title.setText("驾校详情");
		tv_address.setText("地址："+Corp_Address);
		//显示logo
		BitmapUtilsHelper.getBitmapUtils(this).display(iv_croplogo, CorpLogo);
		tv_name.setText(CorpName);
		// A null credit level or phone number is shown as "未知" rather than the string "null".
		tv_creditLevel.setText("信誉等级："+(Corp_CreditLevel==null?"未知":Corp_CreditLevel));
		tv_mobile.setText("电话："+(Corp_Mobile==null?"未知":Corp_Mobile));
		rating_bar_score.setRating((float) Corp_AvgScore);
		// String concatenation of a double, e.g. 4.5 gives "4.5分" and 4 gives "4.0分".
		tv_score.setText(Corp_AvgScore+"分");
		
		// Seeds the picker list with the placeholder entry; getCorpVehicleTypes clears it and adds
		// the placeholder again on every fetch.
		ResponseQueryVehicleTypes result=new ResponseQueryVehicleTypes();
		result.VehicleType="车型";
	    result.VehicleTypeDesc="车型";
	    vehicleTypeList.add(result);
		// 驾校详情fragment
		manager=getSupportFragmentManager();
		// After recreation the FragmentManager restores its fragments, so looking them up by tag
		// reuses them instead of stacking duplicates; these tags must match the ones the tab
		// listener passes to add().
		corpDetailFragment = manager.findFragmentByTag("corpDetail");
		corpPolygonsFragment = manager.findFragmentByTag("corpPolygons");
		coachDetailFragment = manager.findFragmentByTag("coachDetail");
		traineeEvaluationFragment = manager.findFragmentByTag("traineeEvaluation");
		feeStandardFragment = manager.findFragmentByTag("feeStandardFragment");
		// Only the detail fragment is added up front, with its picture, id and description
		// arguments; the other four tabs create their fragments the first time they are checked.
		if (corpDetailFragment == null) {
			corpDetailFragment = new CorpDetailFragment();
			Bundle bundle=new Bundle();
			bundle.putString("CorpPic", CorpPic);
			bundle.putString("Corp_Id", Corp_Id);
			bundle.putString("Description", Description);
			corpDetailFragment.setArguments(bundle);
			manager.beginTransaction().add(R.id.layout_corp_detail_fragment, corpDetailFragment, "corpDetail").commit();
		}
	}
	/*
	 * 获取预约按钮状态
	 */
	private void getBespeak() {
	    // When nobody is logged in the button reads "选择驾校", and the click handler sends the user
	    // to LoginActivity.
	    if(GroupVarManager.getIntance().loginuser == null){
	    	btn_bespeak.setText("选择驾校");
	    }else{
		   if(isSelectCorp ==0){
			   btn_bespeak.setText("我要预约"); 
			}else if(isSelectCorp ==1){
			  	// In selection mode the button is offered only while TrainPhrase is 0 or 1; any
			  	// other phase hides it with GONE, so it takes no layout space.
			  	if (GroupVarManager.getIntance().personInfo.TrainPhrase == 0 || GroupVarManager.getIntance().personInfo.TrainPhrase == 1) {
			  		btn_bespeak.setText("选择驾校"); 
				}else{
				    btn_bespeak.setVisibility(View.GONE); 
				}
			}
		}
	}

	/**
	 * 隐藏所有的Fragment
	 * @param ft
	 */
	private void hideFragments(FragmentTransaction ft) {
        // Every fragment that exists is hidden, not removed, so it keeps its state; the caller
        // then shows or adds just the selected one in the same transaction.
        if (corpDetailFragment != null) {
        	// 如果不为空，就先隐藏起来
            ft.hide(corpDetailFragment);
        }
        if (corpPolygonsFragment != null) {
        	// 如果不为空，就先隐藏起来
        	ft.hide(corpPolygonsFragment);
        }
        if (coachDetailFragment != null) {
        	// 如果不为空，就先隐藏起来
            ft.hide(coachDetailFragment);
        }
        if (traineeEvaluationFragment != null) {
        	// 如果不为空，就先隐藏起来
        	ft.hide(traineeEvaluationFragment);
        }
        if (feeStandardFragment != null) {
        	// 如果不为空，就先隐藏起来
        	ft.hide(feeStandardFragment);
        }
    }
	
	/**
	 * 提交意向驾校申请
	 */
	private void getIntentionCorp(String CorpId,String vehicleType){
		// No response type is given because the success callback never reads responseData.
		Type type = null;
		SendIntentionCorpModel data=new SendIntentionCorpModel();
		data.Source=0;
		// loginuser is dereferenced without a null check; the only caller path runs after the
		// click handler has checked that loginuser is not null.
		data.certNum=GroupVarManager.getIntance().loginuser.CardId;
		data.corpId=CorpId;
		data.vehicleType=vehicleType;
		UserController.getInstance().<Object>doHttpTask("IntentionCorp", data, this,new OnHttpResponse<Object>() {
			@Override
			public void res(Object responseData, Object senddata) {
				GciDialogManager.getInstance().showTextToast("提交意向驾校成功", CorpDetailActivity.this);
				// 意向驾校已更换，刷新驾校列表上显示的驾校
				GroupVarManager.getIntance().personInfo.Corp_Name=CorpName;
				// Posts with the tag "updatePersonInfo" so EventBus subscribers registered for
				// that tag refresh the person info.
				EventBus.getDefault().post("params", "updatePersonInfo");
			}

			@Override
			public void onBillError(int ecode, String emessage, Object senddata) {
				// Error code 401 means the login has expired: a message box opens LoginActivity
				// when OK is pressed. Any other code shows the server's message with no action.
				if (ecode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示","您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
						@Override
						public void onClickOK() {
							Intent intent = new Intent(CorpDetailActivity.this,LoginActivity.class);
							startActivity(intent);
						}
					}, CorpDetailActivity.this, null);
				}else{
					GciDialogManager.getInstance().showMessageBox("提示",emessage,false,null,CorpDetailActivity.this , null);
				}
			}
		},type,"");
	}
	
	/**
	 * 根据驾校ID获取驾校车型
	 */
	private void getCorpVehicleTypes(final String CorpId,final String txtStr) {
		// The anonymous TypeToken subclass keeps the generic ArrayList<ResponseQueryVehicleTypes>
		// type, which erasure would otherwise lose, so the response can be parsed as a list.
		Type listype = new TypeToken<ArrayList<ResponseQueryVehicleTypes>>() {
		}.getType();
		
		SendCorpInfo data = new SendCorpInfo();
		data.Source = 0;
		data.CorpId = CorpId;
		CorpController.getInstance().<List<ResponseQueryVehicleTypes>> doHttpTask("CorpVehicleTypes",data, CorpDetailActivity.this,new OnHttpResponse<List<ResponseQueryVehicleTypes>>() {

			@Override
			public void res(final List<ResponseQueryVehicleTypes> response, Object odata) {
			    	
			    // Rebuilds the list as the placeholder followed by the server entries in order; a
			    // response with 2 types gives 3 entries, and an empty response leaves only the
			    // placeholder.
			    if(!vehicleTypeList.isEmpty()){
			    	vehicleTypeList.clear();
			    }
			    
			    ResponseQueryVehicleTypes result2=new ResponseQueryVehicleTypes();
			    result2.VehicleType="车型";
			    result2.VehicleTypeDesc="车型";
			    vehicleTypeList.add(result2);
			    
			    for (int i = 0; i < response.size(); i++) {
					 vehicleTypeList.add(response.get(i));
				}
			    
			    // The picker is posted through runOnUiThread so the dialog is built on the UI
			    // thread whichever thread delivers res.
			    runOnUiThread(new Runnable() {
			    	@Override
			    	public void run() {
			    		DialogUnit.getInstance(CorpDetailActivity.this).showVehicleType(vehicleTypeList,"车型选择",new OnVehicleTypeListener() {
					    	   @Override
					    	   public void onVehicleTypeSel(final ResponseQueryVehicleTypes result) {
					    	   // Picking the placeholder row does nothing; no confirm dialog opens
					    	   // and no request is sent.
					    	   if (!result.VehicleType.equals("车型")) {
							       // The confirm text joins the chosen type's description, a blank
							       // line and the submit or change wording passed in as txtStr.
							       GciDialogManager.getInstance().showComfire("提示", "申请车型："+result.VehicleTypeDesc+"\n\n"+txtStr,btnText,false, new OnComfireListener() {
									@Override
									public void onClickOK() {
						          	  // The intention request is sent only after OK; cancel just
						          	  // closes the dialog.
						          	  getIntentionCorp(CorpId,result.VehicleType);
									}
									@Override
									public void onClickCanl() {
									}
								  }, CorpDetailActivity.this);
							    }
					    	 }	      	 
			    		  });
			     }
		        });
				
			}
			@Override
			public void onBillError(int ecode, String emessage,Object odata) {
				// Same handling as in getIntentionCorp: 401 offers a route to LoginActivity, and
				// other codes show the server message.
				if(ecode == 401){			    			  
			  	GciDialogManager.getInstance().showMessageBox("提示","您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
					@Override
					public void onClickOK() {
						Intent intent = new Intent(CorpDetailActivity.this,LoginActivity.class);
						startActivity(intent);
					}
				   }, CorpDetailActivity.this,
						  null);
			    }else{
			    	GciDialogManager.getInstance().showMessageBox("提示",emessage,false,null,CorpDetailActivity.this, null);
			    }
			}
		},
		listype, null);	
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListener() {
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CorpDetailActivity.this.finish();
			}
		});
		btn_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts MainActivity without finishing this activity, so it stays on the back
				// stack.
				Intent intent = new Intent(CorpDetailActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
		btn_bespeak.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (GroupVarManager.getIntance().loginuser == null) {
					Intent intent = new Intent(CorpDetailActivity.this,LoginActivity.class);
					startActivity(intent);
				}else{
					// Selection mode with TrainPhrase 0 or 1: the wording depends on whether the
					// person already has an intention school (Corp_Name not null), and both paths
					// fetch vehicle types for Corp_Id.
					if (isSelectCorp == 1 && (GroupVarManager.getIntance().personInfo.TrainPhrase == 0 || GroupVarManager.getIntance().personInfo.TrainPhrase == 1)) {
						if (GroupVarManager.getIntance().personInfo.Corp_Name == null) {
							txtStr="提交意向驾校报名申请";
							getCorpVehicleTypes(Corp_Id,txtStr);
						}else{
							txtStr="更换意向驾校报名申请";
							getCorpVehicleTypes(Corp_Id,txtStr);
						}
					}else if(isSelectCorp == 0){
						// Booking mode opens TrainingSecActivity with the school id and subject
						// only when SubjectType is non-zero; otherwise the click is ignored.
						if(SubjectType!=0){
							Intent intent = new Intent(CorpDetailActivity.this,TrainingSecActivity.class);
							intent.putExtra("CorpId", Corp_Id);
							intent.putExtra("SubjectType", SubjectType);
							startActivity(intent);
						}
					}
				}
			}
		});
		// Each tab change hides every fragment, moves the underline, and then shows the selected
		// fragment or creates and adds it under its tag, all in one transaction.
		rg_corp_detail.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 开启一个事务
				FragmentTransaction ft = manager.beginTransaction();
				hideFragments(ft);
				if (checkedId == rb_corp_detail.getId()) {
					line_corp_detail.setVisibility(View.VISIBLE);
					line_coach_detail.setVisibility(View.INVISIBLE);
					line_evaluation.setVisibility(View.INVISIBLE);
					line_polygons.setVisibility(View.INVISIBLE);
					line_fee.setVisibility(View.INVISIBLE);
					if (corpDetailFragment != null) {
						ft.show(corpDetailFragment);
					}else{
						corpDetailFragment = new CorpDetailFragment();
						ft.add(R.id.layout_corp_detail_fragment, corpDetailFragment, "corpDetail");
					}
				}else if(checkedId == rb_polygons.getId()) {
					line_polygons.setVisibility(View.VISIBLE);
					line_corp_detail.setVisibility(View.INVISIBLE);
					line_coach_detail.setVisibility(View.INVISIBLE);
					line_evaluation.setVisibility(View.INVISIBLE);
					line_fee.setVisibility(View.INVISIBLE);
					if (corpPolygonsFragment != null) {
						ft.show(corpPolygonsFragment);
					}else{
						// The polygons, coach, evaluation and fee fragments receive the id under
						// the key "CorpId", while the detail fragment built in initCotroler uses
						// "Corp_Id".
						corpPolygonsFragment = new CorpPolygonsFragment();
						Bundle bundle = new Bundle();
						bundle.putString("CorpId", Corp_Id);
						corpPolygonsFragment.setArguments(bundle);
						ft.add(R.id.layout_corp_detail_fragment, corpPolygonsFragment, "corpPolygons");
					}
				}else if (checkedId == rb_coach_detail.getId()) {
					line_corp_detail.setVisibility(View.INVISIBLE);
					line_coach_detail.setVisibility(View.VISIBLE);
					line_evaluation.setVisibility(View.INVISIBLE);
					line_polygons.setVisibility(View.INVISIBLE);
					line_fee.setVisibility(View.INVISIBLE);
					if (coachDetailFragment != null) {
						// 如果已经存在 就显示出来
						ft.show(coachDetailFragment);
					}else{
						coachDetailFragment = new CoachDetailFragment();
						Bundle bundle = new Bundle();
						bundle.putString("CorpId", Corp_Id);
						coachDetailFragment.setArguments(bundle);
						ft.add(R.id.layout_corp_detail_fragment, coachDetailFragment, "coachDetail");
					}
				}else if (checkedId == rb_evaluation.getId()) {
					line_corp_detail.setVisibility(View.INVISIBLE);
					line_coach_detail.setVisibility(View.INVISIBLE);
					line_evaluation.setVisibility(View.VISIBLE);
					line_polygons.setVisibility(View.INVISIBLE);
					line_fee.setVisibility(View.INVISIBLE);
					if (traineeEvaluationFragment != null) {
						ft.show(traineeEvaluationFragment);
					}else{
						traineeEvaluationFragment = new TraineeEvaluationFragment();
						Bundle bundle = new Bundle();
						bundle.putString("CorpId", Corp_Id);
						traineeEvaluationFragment.setArguments(bundle);
						ft.add(R.id.layout_corp_detail_fragment, traineeEvaluationFragment,"traineeEvaluation");
					}
				}else if (checkedId == rb_fee.getId()) {
					line_corp_detail.setVisibility(View.INVISIBLE);
					line_coach_detail.setVisibility(View.INVISIBLE);
					line_evaluation.setVisibility(View.INVISIBLE);
					line_polygons.setVisibility(View.INVISIBLE);
					line_fee.setVisibility(View.VISIBLE);
					if (feeStandardFragment != null) {
						ft.show(feeStandardFragment);
					}else{
						feeStandardFragment = new FeeStandardFragment();
						Bundle bundle = new Bundle();
						bundle.putString("CorpId", Corp_Id);
						feeStandardFragment.setArguments(bundle);
						ft.add(R.id.layout_corp_detail_fragment, feeStandardFragment,"feeStandardFragment");
					}
				}
				// A single commit applies the hides and the show or add together, so the container
				// never ends up with two visible fragments or none.
				ft.commit();
			}
		});
	}
}
