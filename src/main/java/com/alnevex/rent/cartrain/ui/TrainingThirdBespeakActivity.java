/*
 * Shows a coach's header for a chosen date and lists that coach's per-session arrangements.
 * onCreate reads the Intent extras and fills the views in initCotroler, which ends by calling
 * getArrange3 before initListener wires the back and home buttons. The response rows are copied
 * into Arrange3Model objects numbered by position and handed to a SubjectArrangeThirdAdapter on
 * the UI thread. No booking request is sent from this file.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.SubjectArrangeThirdAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.ArrangeController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.arrange.ResponseArrange3;
import com.alnevex.rent.cartrain.http.model.arrange.SendArrange3Model;
import com.alnevex.rent.cartrain.ui.model.Arrange3Model;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 计次选择页面
 */
public class TrainingThirdBespeakActivity extends BaseActivity {
	/**
	 * 控件定义
	 */
	private RelativeLayout btn_back, btn_home;
	private TextView tv_date, tv_address, txt_title, tv_name_gender,tv_gender,
	tv_Coach_CreditLevel, tv_Teach_Age;
	private ListView lv_third_arrange;
	private CircleImageView iv_coach_icon;
	private RatingBar ratingBar_score;

	/**
	 * 适配器
	 */
	private SubjectArrangeThirdAdapter arrangeThirdAdapter;

	/**
	 * 变量定义
	 */
	private String CorpId;
	/**
	 * Defaults to -1 when the extra is missing and is sent as-is in the Arrange3 request.
	 */
	private long EfenceId;
	private String TrainDate;
	private String CoachId;
	private String EfenceAddress;
	private String Name;
	private String Gender;
	private double AvgScore;
	private String CoachPic;
	/**
	 * Filled by the single Arrange3 response and then given to the adapter; it is never cleared.
	 */
	private List<Arrange3Model> arrangeList = new ArrayList<>();
	public String Coach_CreditLevel, Teach_Age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must precede setContentView and setFeatureInt must follow it for
		// the custom title bar to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_training_third_bespeak);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		// The arrangement request is started inside initCotroler, so it is already under way
		// before the back and home listeners are attached.
		initCotroler();
		initListener();

	}

	private void initCotroler() {
		CorpId = getIntent().getStringExtra("CorpId");
		EfenceId = getIntent().getLongExtra("EfenceId", -1);
		TrainDate = getIntent().getStringExtra("TrainDate");
		CoachId = getIntent().getStringExtra("CoachId");
		EfenceAddress = getIntent().getStringExtra("EfenceAddress");
		Name = getIntent().getStringExtra("Name");
		Gender = getIntent().getStringExtra("Gender");
		AvgScore = getIntent().getDoubleExtra("AvgScore", 0);
		CoachPic = getIntent().getStringExtra("CoachPic");
		Coach_CreditLevel = getIntent().getStringExtra("Coach_CreditLevel");
		Teach_Age = getIntent().getStringExtra("Teach_Age");
		// Requires the TrainDate extra. The text before the first 'T' becomes the displayed date,
		// while the full value goes into the request.
		String[] dateStr = TrainDate.split("T");

		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		iv_coach_icon = (CircleImageView) GetControl(R.id.iv_training_third_coach_icon);
		tv_name_gender = (TextView) GetControl(R.id.tv_training_third_name_and_gender);
		ratingBar_score = (RatingBar) GetControl(R.id.rating_training_third_agvScore);
		tv_date = (TextView) GetControl(R.id.tv_training_third_date);
		tv_address = (TextView) GetControl(R.id.tv_training_third_address);
		lv_third_arrange = (ListView) GetControl(R.id.lv_training_third_arrange);
		tv_Coach_CreditLevel = (TextView) GetControl(R.id.tv_training_third_Coach_CreditLevel);
		tv_Teach_Age = (TextView) GetControl(R.id.tv_training_third_Teach_Age);
		tv_gender = (TextView) GetControl(R.id.tv_training_third_gender);

		txt_title.setText("科目预约");
		tv_date.setText("日期：" + dateStr[0]);
		tv_address.setText("地点：" + EfenceAddress);
		tv_name_gender.setText(Name);
		// A missing gender shows a labelled placeholder here, whereas the other two fallbacks show
		// only the bare placeholder.
		tv_gender.setText(Gender == null?"性别：未知" : Gender);
		tv_Coach_CreditLevel.setText(Coach_CreditLevel == null?"未知" : Coach_CreditLevel);
		tv_Teach_Age.setText("教龄：" + (Teach_Age == null?"未知":Teach_Age));
		ratingBar_score.setRating((float) AvgScore);

		BitmapUtilsHelper.getBitmapUtils(this).display(iv_coach_icon, CoachPic);

		// 获取计次安排信息
		getArrange3();
	}

	private void initListener() {
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TrainingThirdBespeakActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
	}

	// 获取计次安排信息
	private void getArrange3() {
		// Captures the full generic list type so that the controller can parse the reply into
		// ResponseArrange3 elements.
		Type listype = new TypeToken<ArrayList<ResponseArrange3>>() {
		}.getType();

		SendArrange3Model sendArrange3Model = new SendArrange3Model();
		sendArrange3Model.Source = 0;
		sendArrange3Model.UserId = GroupVarManager.getIntance().loginuser.UserId;
		sendArrange3Model.CardId = GroupVarManager.getIntance().loginuser.CardId;
		sendArrange3Model.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		sendArrange3Model.CorpId = CorpId;
		sendArrange3Model.EfenceId = EfenceId;
		sendArrange3Model.TrainDate = TrainDate;
		// Unlike the time-slot request, no subject type is sent; each row's SubjectType comes back
		// in the response and is copied into its model.
		sendArrange3Model.CoachId = CoachId;

		ArrangeController.getInstance().doHttpTask("Arrange3",
				sendArrange3Model, this,
				new OnHttpResponse<List<ResponseArrange3>>() {
					@Override
					public void res(List<ResponseArrange3> obj,
							Object connector) {
						for (int i = 0; i < obj.size(); i++) {
							Arrange3Model model = new Arrange3Model();
							// id is the row's index in the response list, e.g. 0 for the first
							// arrangement.
							model.id = i;
							model.ArrangeId = obj.get(i).ArrangeId;
							model.CoachId = obj.get(i).CoachId;
							model.CorpId = obj.get(i).CorpId;
							model.EfenceId = obj.get(i).EfenceId;
							model.TrainDate = obj.get(i).TrainDate;
							model.TrainBeginTime = obj.get(i).TrainBeginTime;
							model.TrainEndTime = obj.get(i).TrainEndTime;
							model.TrainPeriod = obj.get(i).TrainPeriod;
							model.Price = obj.get(i).Price;
							model.SubjectType = obj.get(i).SubjectType;
							model.ServiceDescription = obj.get(i).ServiceDescription;
							arrangeList.add(model);
						}

						// The adapter is built and refreshed inside runOnUiThread, so the list
						// view is only touched on the main thread.
						TrainingThirdBespeakActivity.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										arrangeThirdAdapter = new SubjectArrangeThirdAdapter(
												lv_third_arrange,
												TrainingThirdBespeakActivity.this);
										arrangeThirdAdapter
												.addDataList(arrangeList);
										arrangeThirdAdapter.refash();
									}
								});
					}

					@Override
					public void onBillError(int billCode, String billDescr,
							Object connector) {
						// A 401 response prompts the user to log in again, and OK opens
						// LoginActivity. Any other error code shows the server's description.
						if (billCode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													TrainingThirdBespeakActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}, TrainingThirdBespeakActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox(
									"提示", billDescr, false, null,
									TrainingThirdBespeakActivity.this, null);
						}

					}
				}, listype, "");

	}

}
