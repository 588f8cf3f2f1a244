/*
 * Shows one coach's details for a chosen training date and lets the user pick time slots to book.
 * onCreate reads the launching Intent's extras into fields and fills the header views. getArrange
 * then requests the slot list for the same corp, e-fence, date, coach and subject values, and
 * builds a PeriodBespeakAdapter on the UI thread. The adapter's selection callback keeps
 * arrangeIdCache in step with the ticked rows. The book button copies that cache into ArrangeIds
 * and getBookSubject submits them; on success it opens BespeakDetailActivity with the returned
 * order fields and closes this screen.
 */
package com.alnevex.rent.cartrain.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.PeriodBespeakAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.OnPeriodSelectListener;
import com.alnevex.rent.cartrain.controller.ArrangeController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.arrange.ResponseArrange;
import com.alnevex.rent.cartrain.http.model.arrange.SendArrangeModel;
import com.alnevex.rent.cartrain.http.model.order.ResponseBookSubject;
import com.alnevex.rent.cartrain.http.model.order.SendBookSubjectModel;
import com.alnevex.rent.cartrain.ui.model.PeriodBespeakModel;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 计时培训时段选择
 */
public class TrainingSecBespeakActivity extends com.alnevex.nutil.base.BaseActivity {
	/**
	 * 控件定义
	 */
	private RelativeLayout btn_back, btn_home;
	private TextView tv_date, tv_address, txt_title, tv_name_gender,tv_gender,
	tv_Coach_CreditLevel, tv_Teach_Age;
	private CircleImageView iv_coach_icon;
	private ListView lv_bespeak;
	private Button btn_bespeak;
	private RatingBar ratingBar_score;

	/**
	 * 变量
	 */
	private String CorpId;
	/**
	 * Defaults to -1 when the launching Intent lacks the extra, and is sent unchanged in the
	 * arrange request.
	 */
	private long EfenceId;
	private String TrainDate;
	private String CoachId;
	private int SubjectType;
	private String EfenceAddress;
	private String Name;
	private String Gender;
	private double AvgScore;
	private String CoachPic;

	/**
	 * Appended to once per arrange response. Each entry's pbId is its position in that response,
	 * and the adapter reports selections by that pbId.
	 */
	private List<PeriodBespeakModel> periodBespeakList = new ArrayList<>();
	private PeriodBespeakAdapter periodBespeakAdapter;

	/**
	 * Keyed by pbId, it holds the ArrangeId of each currently selected row. Putting the same pbId
	 * again replaces its value, so a row is never counted twice.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> arrangeIdCache = new HashMap<Integer, String>();
	/**
	 * Rebuilt from arrangeIdCache on every book-button press and assigned as the booking request's
	 * ArrangeIds.
	 */
	private List<String> ArrangeIds = new ArrayList<String>();
	public String Coach_CreditLevel, Teach_Age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform needs requestWindowFeature before setContentView and setFeatureInt after it
		// for the custom title bar layout to take effect, so these three calls must keep this
		// order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_training_sec_bespeak);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		initCotroler();
		initListener();
		// Runs after initCotroler so that the request fields are set and lv_bespeak exists when
		// the response callback uses them.
		getArrange();
	}

	private void initCotroler() {
		CorpId = this.getIntent().getStringExtra("CorpId");
		EfenceId = this.getIntent().getLongExtra("EfenceId", -1);
		TrainDate = this.getIntent().getStringExtra("TrainDate");
		CoachId = this.getIntent().getStringExtra("CoachId");
		// Defaults to 0 and is sent in both the arrange request and the booking request.
		SubjectType = this.getIntent().getIntExtra("SubjectType", 0);
		EfenceAddress = this.getIntent().getStringExtra("EfenceAddress");
		Name = this.getIntent().getStringExtra("Name");
		Gender = this.getIntent().getStringExtra("Gender");
		AvgScore = this.getIntent().getDoubleExtra("AvgScore", 0);
		CoachPic = this.getIntent().getStringExtra("CoachPic");
		Coach_CreditLevel = this.getIntent().getStringExtra("Coach_CreditLevel");
		Teach_Age = this.getIntent().getStringExtra("Teach_Age");

		// TrainDate must be present here. Only the part before the first 'T' is shown, e.g. a
		// value shaped "yyyy-MM-ddTHH:mm:ss" displays as "yyyy-MM-dd"; the full value is still
		// sent in the arrange request.
		String[] dateStr = TrainDate.split("T");

		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		iv_coach_icon = (CircleImageView) GetControl(R.id.iv_training_sec_coach_icon);
		tv_name_gender = (TextView) GetControl(R.id.tv_training_sec_name_and_gender);
		tv_date = (TextView) GetControl(R.id.tv_training_sec_date);
		tv_address = (TextView) GetControl(R.id.tv_training_sec_address);
		ratingBar_score = (RatingBar) GetControl(R.id.rating_training_sec_agvScore);
		tv_Coach_CreditLevel = (TextView) GetControl(R.id.tv_training_sec_Coach_CreditLevel);
		tv_Teach_Age = (TextView) GetControl(R.id.tv_training_sec_Teach_Age);
		lv_bespeak = (ListView) GetControl(R.id.lv_training_sec_bespeak_item);
		btn_bespeak = (Button) GetControl(R.id.btn_training_sec_bespeak);
		tv_gender = (TextView) GetControl(R.id.tv_training_sec_gender);

		txt_title.setText("科目预约");
		tv_date.setText("日期：" + dateStr[0]);
		tv_address.setText("地点：" + EfenceAddress);
		tv_name_gender.setText(Name);
		// Missing gender and credit-level extras show the placeholder text instead of "null".
		tv_gender.setText(Gender == null?"未知":Gender);
		tv_Coach_CreditLevel.setText(Coach_CreditLevel == null?"未知" : Coach_CreditLevel);
		tv_Teach_Age.setText("教龄：" + (Teach_Age == null?"未知":Teach_Age));
		// RatingBar takes a float, so the double score is narrowed; a missing extra gives a rating
		// of 0.
		ratingBar_score.setRating((float) AvgScore);

		BitmapUtilsHelper.getBitmapUtils(this).display(iv_coach_icon, CoachPic);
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
				// Opens MainActivity without finishing this screen.
				Intent intent = new Intent(TrainingSecBespeakActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});

		btn_bespeak.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing first stops IDs from an earlier press being sent again. If rows with
				// pbId 0 and 2 are selected, two IDs are sent in the map's iteration order, not
				// the order they were ticked. With nothing selected, an empty list is submitted.
				ArrangeIds.clear();
				Set<Integer> cache = arrangeIdCache.keySet();
				Iterator<Integer> ite = cache.iterator();
				while (ite.hasNext()) {
					int index = ite.next();
					String arrangeId = arrangeIdCache.get(index);
					ArrangeIds.add(arrangeId);
				}
				getBookSubject();
			}
		});
	}

	// 提交科目预约订单
	private void getBookSubject() {
		SendBookSubjectModel sendBookSubjectModel = new SendBookSubjectModel();
		sendBookSubjectModel.Source = 0;
		// User, card and session key come from the shared loginuser; Source is fixed at 0, as in
		// the arrange request.
		sendBookSubjectModel.UserId = GroupVarManager.getIntance().loginuser.UserId;
		sendBookSubjectModel.CardId = GroupVarManager.getIntance().loginuser.CardId;
		sendBookSubjectModel.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		sendBookSubjectModel.ArrangeIds = ArrangeIds;
		sendBookSubjectModel.SubjectType = SubjectType;

		OrderController.getInstance().doHttpTask("BookSubject2",
				sendBookSubjectModel, this, new OnHttpResponse<Object>() {

					@Override
					public void res(Object obj, Object connector) {
						// The untyped result is serialised back to JSON and parsed again so that
						// its fields map onto ResponseBookSubject.
						ResponseBookSubject responseBookSubject = CommonTool.gson
								.fromJson(CommonTool.gson.toJson(obj),
										ResponseBookSubject.class);
						Intent intent = new Intent(
								TrainingSecBespeakActivity.this,
								BespeakDetailActivity.class);
						intent.putExtra("OrderNO",
								responseBookSubject.OrderNO);
						intent.putExtra("SubjectType",
								responseBookSubject.SubjectType);
						intent.putExtra("CoachName",
								responseBookSubject.CoachName);
						intent.putExtra("EfenceAddress",
								responseBookSubject.EfenceAddress);
						intent.putExtra("TrainBeginTime",
								responseBookSubject.TrainBeginTime);
						intent.putExtra("TrainEndTime",
								responseBookSubject.TrainEndTime);
						intent.putExtra("TrainPeriod",
								responseBookSubject.TrainPeriod);
						intent.putExtra("TotalPay",
								responseBookSubject.TotalPay);
						intent.putExtra("Plateno_Color",
								responseBookSubject.Plateno_Color);
						intent.putExtra("Less24HoursDeductionRate",
								responseBookSubject.Less24HoursDeductionRate);
						intent.putExtra("Cost",
								responseBookSubject.Cost);
						intent.putExtra("FreeCost",
								responseBookSubject.FreeCost);
						startActivity(intent);
						// Finishing after the detail screen starts means Back from that screen
						// skips this page.
						TrainingSecBespeakActivity.this.finish();
					}

					@Override
					public void onBillError(int billCode, String billDescr,
							Object connector) {
						// Booking errors only show the server's description; unlike getArrange, a
						// 401 gets no login prompt.
						GciDialogManager.getInstance().showMessageBox(
								"提示", billDescr, false, null,
								TrainingSecBespeakActivity.this, null);
					}
				}, null, "正在提交订单…");
	}

	// 获取安排信息
	private void getArrange() {
		// The TypeToken keeps the generic element type, so the controller can parse the response
		// into a List of ResponseArrange.
		Type listype = new TypeToken<ArrayList<ResponseArrange>>() {
		}.getType();

		SendArrangeModel sendArrangeModel = new SendArrangeModel();
		sendArrangeModel.Source = 0;
		sendArrangeModel.UserId = GroupVarManager.getIntance().loginuser.UserId;
		sendArrangeModel.CardId = GroupVarManager.getIntance().loginuser.CardId;
		sendArrangeModel.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		sendArrangeModel.CorpId = CorpId;
		sendArrangeModel.EfenceId = EfenceId;
		sendArrangeModel.TrainDate = TrainDate;
		sendArrangeModel.CoachId = CoachId;
		sendArrangeModel.SubjectType = SubjectType;

		ArrangeController.getInstance().doHttpTask("Arrange", sendArrangeModel,
				this, new OnHttpResponse<List<ResponseArrange>>() {
					@Override
					public void res(List<ResponseArrange> obj,
							Object connector) {
						// Entries are added without clearing periodBespeakList first; getArrange
						// is only called once, from onCreate.
						for (int i = 0; i < obj.size(); i++) {
							PeriodBespeakModel model = new PeriodBespeakModel();
							// pbId is the row's index in the response, e.g. the third slot gets
							// pbId 2. This is the key that arrangeIdCache uses, and every row
							// starts unselected (isSelect 0).
							model.pbId = i;
							model.TrainBeginTime = obj.get(i).TrainBeginTime;
							model.TrainEndTime = obj.get(i).TrainEndTime;
							model.Price = obj.get(i).Price;
							model.Status = obj.get(i).Status;
							model.ArrangeId = obj.get(i).ArrangeId;
							model.ServiceDescription = obj.get(i).ServiceDescription;
							model.isSelect = 0;
							periodBespeakList.add(model);
						}

						// Posted with runOnUiThread so that creating the adapter and refreshing
						// the list happen on the main thread, whatever thread delivers the
						// response.
						TrainingSecBespeakActivity.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										periodBespeakAdapter = new PeriodBespeakAdapter(
												lv_bespeak,
												TrainingSecBespeakActivity.this,
												new OnPeriodSelectListener() {

													@Override
													public void onPeriodSelect(
															int pbId,
															int isSelect,
															String ArrangeId) {
														// A value of 1 records the row's ArrangeId and 0
														// drops it. Any other value leaves the cache
														// unchanged.
														if (isSelect == 1) {
															arrangeIdCache.put(
																	pbId,
																	ArrangeId);
														} else if (isSelect == 0) {
															arrangeIdCache
																	.remove(pbId);
														}
													}
												});

										periodBespeakAdapter
												.addDataList(periodBespeakList);
										periodBespeakAdapter.refash();
									}
								});
					}

					@Override
					public void onBillError(int billCode, String billDescr,
							Object connector) {
						// Code 401 shows a session-timeout notice whose OK opens LoginActivity.
						// Any other code just shows the server's description.
						if (billCode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													TrainingSecBespeakActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}, TrainingSecBespeakActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox(
									"提示", billDescr, false, null,
									TrainingSecBespeakActivity.this, null);
						}

					}
				}, listype, "");
	}
}
