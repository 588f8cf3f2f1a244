/*
 * Drives a practical-training booking screen where the learner settles three choices in turn:
 * training ground, training date and coach. Each choice is a server request through
 * ArrangeController. Its reply either picks the first entry by itself (flag 0) or opens a picker
 * dialog (flag 1), then chains to whichever request is still missing, so coaches are listed only
 * once ground and date are set. The fields EfenceId, EfenceAddress, dateStr and SubjectType hold
 * the current selection shared by every request, and the "请选择" placeholder text marks a choice not
 * yet made. The bespeakAgainType extra chooses which request starts the chain on launch.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.CoachInfoAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.OnConfirmSelListener;
import com.alnevex.rent.cartrain.comm.OnTrainDatesListener;
import com.alnevex.rent.cartrain.controller.ArrangeController;
import com.alnevex.rent.cartrain.controller.CoachController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.arrange.ResponseArrangeCoachs;
import com.alnevex.rent.cartrain.http.model.arrange.ResponseArrangeEfences;
import com.alnevex.rent.cartrain.http.model.arrange.SendArrangeCoachsModel;
import com.alnevex.rent.cartrain.http.model.arrange.SendArrangeEfencesModel;
import com.alnevex.rent.cartrain.http.model.arrange.SendArrangeTrainDatesModel;
import com.alnevex.rent.cartrain.http.model.crop.CoachInfo;
import com.alnevex.rent.cartrain.http.model.crop.SendCoachInfo;
import com.alnevex.rent.cartrain.ui.model.CoachListModel;
import com.alnevex.rent.cartrain.ui.model.EfencesEntity;
import com.alnevex.rent.cartrain.utils.DialogUnit;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 实操场景预约页面
 * 
 */
public class TrainingSecActivity extends BaseActivity {

	private RelativeLayout btn_back;// 返回键
	private TextView txt_title;// 标题
	private RelativeLayout btn_home;// 主页
	private TextView tv_teach_point;// 训场地点
	private TextView tv_time;// 选择时间
	private ListView lv_driver;// 列表
	/**
	 * Read from the intent and sent unchanged as CorpId with every arrange request.
	 */
	private String CorpId;// 驾校id
	private String CoachId;// 教练id
	/**
	 * Defaults to -1 when the intent carries no EfenceId; it is overwritten whenever a ground is
	 * picked, by hand or automatically.
	 */
	private long EfenceId;// 训场id
	private String EfenceAddress;// 训场地址
	private int SubjectType;// 科目
	/**
	 * Holds the date string exactly as the server returned it, while tv_time shows only the part
	 * before the first "T"; it stays "" until a date is chosen, so a coach request made earlier
	 * sends an empty TrainDate.
	 */
	private String dateStr = "";// 日期
	private RadioGroup rg_sort;// 排序
	private RadioButton rb_score, rb_period;// 排序按钮
	/**
	 * 0 starts no request on launch; 1, 2 and 3 each start a different chain in initCotroler and
	 * also decide whether a date reply leads to the full coach list or to one coach's info.
	 */
	private int bespeakAgainType;// 预约判断标识
	private int bespeakAgain_SubjectType;// 科目
	/**
	 * Refilled from each ground reply; listId is the entry's index in that reply and valueId the
	 * Polygon_Id later sent as EfenceId.
	 */
	private List<EfencesEntity> EfencesList = new ArrayList<EfencesEntity>();// 训练场集合
	/**
	 * Rebuilt from scratch by getArrangeCoachs or getCoachInfo, and a new adapter is made from it
	 * after each reply.
	 */
	private List<CoachListModel> coachList = new ArrayList<CoachListModel>();// 教练集合
	private CoachInfoAdapter coachInfoAdapter;// 适配器
	/**
	 * 0 when the score button is checked and 1 for the other button; sent as SortField in each
	 * coach request.
	 */
	private int SortField = 0;// 排序字段

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android rejects a window feature requested after content is set, so this call must come
		// before setContentView, and setFeatureInt must come after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_training_sec);
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE,
				com.alnevex.rent.cartrain.R.layout.custom_title_bar);
		// initCotroler must run first because the listeners attach to views it looks up; for
		// bespeakAgainType 1 to 3 it also fires the first request.
		initCotroler();
		initListener();
	}

	// 初始化字关联
	private void initCotroler() {
		CorpId = getIntent().getStringExtra("CorpId");
		bespeakAgainType = getIntent().getIntExtra("bespeakAgainType", 0);
		CoachId = getIntent().getStringExtra("CoachId");
		EfenceId = getIntent().getLongExtra("EfenceId", -1);
		bespeakAgain_SubjectType = getIntent().getIntExtra(
				"bespeakAgain_SubjectType", 0);
		EfenceAddress = getIntent().getStringExtra("EfenceAddress");
		SubjectType = getIntent().getIntExtra("SubjectType", 0);
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		tv_teach_point = (TextView) GetControl(R.id.tv_training_sec_teach_point);
		tv_time = (TextView) GetControl(R.id.tv_training_sec_select_time);
		lv_driver = (ListView) GetControl(R.id.lv_training_sec_driver);
		rg_sort = (RadioGroup) GetControl(R.id.rg_training_sec_sort);
		rb_score = (RadioButton) GetControl(R.id.rb_training_sec_score_sort);
		rb_period = (RadioButton) GetControl(R.id.rb_training_sec_period_sort);
		txt_title.setText("实操预约");
		// For bespeak types 1 to 3 the subject comes from the bespeakAgain_SubjectType extra and
		// replaces the SubjectType extra.
		if (bespeakAgainType == 1 || bespeakAgainType == 2
				|| bespeakAgainType == 3) {
			SubjectType = bespeakAgain_SubjectType;
		}
		// With type 0 nothing is requested here; the user starts by tapping the ground or the time
		// text.
		if (bespeakAgainType != 0) {
			if (bespeakAgainType == 1) {
				tv_teach_point.setText(EfenceAddress);
				// Ground and coach are both known from the extras, so dates are fetched for them
				// and the first date is taken; that reply then loads only this coach's info.
				getArrangeTrainDates(0, EfenceId, CoachId);
			}

			else if (bespeakAgainType == 2) {
				// Only the coach is known, so grounds are fetched with no date; the first ground
				// is taken, then dates, then the coach's info.
				getArrangeEfences(0, null, CoachId);
			}

			// 重新预约
			else if (bespeakAgainType == 3) {
				tv_teach_point.setText(EfenceAddress);
				// Ground is known but no coach filter is sent, so the chain ends in the full coach
				// list.
				getArrangeTrainDates(0, EfenceId, null);
			}

		}
	}

	// 初始化监听
	private void initListener() {

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// MainActivity is started without finishing this screen, so going back returns
				// here.
				Intent intent = new Intent(TrainingSecActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		tv_teach_point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the ground picker; with flag 1 the dateStr argument is ignored and the
				// date is read from tv_time instead.
				getArrangeEfences(1, dateStr, CoachId);
			}
		});
		tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the date picker, filtered by the current ground unless the ground text
				// still shows the placeholder.
				getArrangeTrainDates(1, EfenceId, CoachId);
			}
		});
		rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {

				// Either sort change re-requests the coach list with the current ground and date;
				// an id matching neither button changes nothing.
				if (rb_score.getId() == arg1)// 评分
				{
					SortField = 0;
					getArrangeCoachs();
				} else if (rb_period.getId() == arg1) {
					SortField = 1;
					getArrangeCoachs();
				}

			}
		});
	}

	/**
	 * 有权限的训练场地接口
	 * 
	 * @param flag
	 *            1显示
	 */
	private void getArrangeEfences(final int flag, String date,
			final String CoachId) {
		// The TypeToken carries the generic list type so the controller can parse the reply into a
		// list of ResponseArrangeEfences.
		Type listype = new TypeToken<ArrayList<ResponseArrangeEfences>>() {
		}.getType();
		SendArrangeEfencesModel data = new SendArrangeEfencesModel();
		data.Source = 0;
		// Login identity and session key come from the shared logged-in user, so this screen
		// assumes a login has already happened.
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.CorpId = CorpId;
		// flag 0 sends the date argument (null at the type 2 start, the picked date when called
		// from the date picker); flag 1 sends tv_time's text, or "" while it shows the
		// placeholder.
		if (flag == 0) {
			data.TrainDate = date;
		} else if (flag == 1) {
			data.TrainDate = tv_time.getText().toString().equals("请选择") ? ""
					: tv_time.getText().toString();
		}
		data.CoachId = CoachId;
		data.SubjectType = SubjectType;
		ArrangeController.getInstance().doHttpTask("ArrangeEfences",
				data, this, new OnHttpResponse<List<ResponseArrangeEfences>>() {

					@Override
					public void res(List<ResponseArrangeEfences> response,
							Object send) {
						// The list is cleared and refilled before the UI thread reads it, so the
						// dialog and the auto-pick both see only this reply.
						if (EfencesList != null && !EfencesList.isEmpty()) {
							EfencesList.clear();
						}

						for (int i = 0; i < response.size(); i++) {
							EfencesEntity data = new EfencesEntity();
							data.listId = i;
							data.listValue = response.get(i).Polygon_Address;
							data.valueId = response.get(i).Polygon_Id;
							EfencesList.add(data);
						}
						// The reply callback touches views, so this work is posted to the UI
						// thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Auto-pick: for a reply with grounds A then B, EfenceId becomes
								// A's Polygon_Id and the text shows A's address.
								if (flag == 0) {
									if (EfencesList != null
											&& !EfencesList.isEmpty()) {
										EfenceId = EfencesList.get(0).valueId;
										EfenceAddress = EfencesList.get(0).listValue;
										tv_teach_point
												.setText(EfencesList.get(0).listValue);
										// Type 2 still has no date, so dates are fetched next; for
										// other types this call came from the date picker, which
										// has already set dateStr, so coaches are listed.
										if (bespeakAgainType == 2) {
											getArrangeTrainDates(0, EfenceId,
													CoachId);
										} else {
											getArrangeCoachs();
										}
									} else {
										// No OK listener is passed, so the screen stays open with
										// its previous selection.
										GciDialogManager
												.getInstance()
												.showMessageBox("提示",
														"没有符合条件的可预约场地",
														false, null,
														TrainingSecActivity.this,
														null);
									}

								} else if (flag == 1) {
									if (EfencesList != null
											&& !EfencesList.isEmpty()) {
										DialogUnit
												.getInstance(
														TrainingSecActivity.this)
												.showEfencesSelect(
														EfencesList,
														"请选择训练场",
														new OnConfirmSelListener() {
															@Override
															public void onSelectConfirm(
																	EfencesEntity dialogSelEntry) {
																EfenceId = dialogSelEntry.valueId;
																EfenceAddress = dialogSelEntry.listValue;
																tv_teach_point
																		.setText(dialogSelEntry.listValue);
																// If no date has been chosen yet, dates for the new
																// ground are fetched with flag 0 so the first one is
																// taken; otherwise the coach list is reloaded for
																// the new ground and the existing date.
																if (tv_time
																		.getText()
																		.toString()
																		.equals("请选择")) {
																	getArrangeTrainDates(
																			0,
																			dialogSelEntry.valueId,
																			CoachId);
																} else {
																	getArrangeCoachs();
																}

															}
														});
									} else if (EfencesList.isEmpty()) {
										GciDialogManager
												.getInstance()
												.showMessageBox(
														"提示",
														"当前没有可以预约训场地",
														false,
														new OnMessageBoxClickListener() {
															@Override
															public void onClickOK() {
																finish();
															}
														},
														TrainingSecActivity.this,
														null);
									}

								}

							}
						});

					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// 401 sends the user to LoginActivity without finishing this screen; any
						// other error shows the server message and closes the screen on OK.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													TrainingSecActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}, TrainingSecActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示",
									errmessage, false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											finish();
										}
									}, TrainingSecActivity.this, null);
						}
					}

				}, listype, "");
	}

	/**
	 * 有权限的训练场时间
	 * 
	 * @param flag
	 *            显示
	 * @param EfenceId
	 *            训练场ID
	 */
	private void getArrangeTrainDates(final int flag, long EfenceId,
			final String CoachId) {
		// The reply is a plain list of date strings.
		Type listype = new TypeToken<ArrayList<String>>() {
		}.getType();
		SendArrangeTrainDatesModel data = new SendArrangeTrainDatesModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.CorpId = CorpId;
		if (flag == 0) {
			// The EfenceId parameter hides the field of the same name, so flag 0 sends the
			// caller's value even if the field differs.
			data.EfenceId = EfenceId;
		} else if (flag == 1) {
			// While the ground text still shows the placeholder, -1 is sent in place of a ground
			// id.
			data.EfenceId = tv_teach_point.getText().toString().equals("请选择") ? -1
					: EfenceId;
		}
		data.CoachId = CoachId;
		data.SubjectType = SubjectType;

		ArrangeController.getInstance().doHttpTask(
				"ArrangeTrainDates", data, this,
				new OnHttpResponse<List<String>>() {

					@Override
					public void res(final List<String> response, Object send) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (flag == 0) {
									// Auto-pick: the first date is kept whole in dateStr, and only
									// the text before its first "T" is shown.
									if (!response.isEmpty()) {
										dateStr = response.get(0);
										String[] dateArr1 = dateStr.split("T");
										tv_time.setText(dateArr1[0]);
										// Types 0 and 3 have no fixed coach, so every coach for
										// the ground and date is listed; types 1 and 2 show only
										// the coach given in the intent.
										if (bespeakAgainType == 0
												|| bespeakAgainType == 3) {
											getArrangeCoachs();// 教练列表
										} else if (bespeakAgainType == 1
												|| bespeakAgainType == 2) {
											getCoachInfo(CoachId);// 教练信息 获取日期之后调取教练信息
										}
										
									} else {
										// With no OK listener the screen stays open and no coach
										// request follows.
										GciDialogManager
												.getInstance()
												.showMessageBox("提示",
														"没有符合条件的可以预约日期",
														false, null,
														TrainingSecActivity.this,
														null);
									}
								} else if (flag == 1) {
									if (response != null && !response.isEmpty()) {
										DialogUnit
												.getInstance(
														TrainingSecActivity.this)
												.showTrainDatesSelect(
														response,
														"请选择日期",
														new OnTrainDatesListener() {

															@Override
															public void onTrainDatesValue(
																	String date) {
																dateStr = date;
																String[] dateArr2 = dateStr
																		.split("T");
																tv_time.setText(dateArr2[0]);
																// If no ground has been chosen yet, grounds
																// available on the picked date are fetched with flag
																// 0 so the first one is taken; otherwise coaches are
																// reloaded for the new date.
																if (tv_teach_point
																		.getText()
																		.toString()
																		.equals("请选择")) {
																	getArrangeEfences(
																			0,
																			date,
																			CoachId);
																} else {
																	getArrangeCoachs();
																}

															}
														});
									} else if (response.isEmpty()) {
										GciDialogManager
												.getInstance()
												.showMessageBox(
														"提示",
														"当前没有可以预约日期",
														false,
														new OnMessageBoxClickListener() {
															@Override
															public void onClickOK() {
																finish();
															}
														},
														TrainingSecActivity.this,
														null);
									}
								}

							}
						});

					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// Same handling as the ground request: 401 opens the login screen, other
						// errors close this screen on OK.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													TrainingSecActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}, TrainingSecActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示",
									errmessage, false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											finish();
										}
									}, TrainingSecActivity.this, null);
						}
					}

				}, listype, null);
	}

	/**
	 * 有权限的教练
	 */
	private void getArrangeCoachs() {
		// Sends the whole current selection (ground, full date string, subject) plus SortField, so
		// it should be called only after the ground and date fields are set.
		Type listype = new TypeToken<ArrayList<ResponseArrangeCoachs>>() {
		}.getType();
		SendArrangeCoachsModel data = new SendArrangeCoachsModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.CorpId = CorpId;
		data.EfenceId = EfenceId;
		data.TrainDate = dateStr;
		data.SubjectType = SubjectType;
		data.SortField = SortField;

		ArrangeController.getInstance().doHttpTask(
				"ArrangeCoachs", data, this,
				new OnHttpResponse<List<ResponseArrangeCoachs>>() {

					@Override
					public void res(List<ResponseArrangeCoachs> response,
							Object send) {
						// Cleared before refilling so a re-sort or a new selection never mixes old
						// rows with new ones.
						if (coachList != null && !coachList.isEmpty()) {
							coachList.clear();
						}
						for (int i = 0; i < response.size(); i++) {
							CoachListModel coachListModel = new CoachListModel();
							// id is the row's index in the reply, in the order the server sorted
							// it.
							coachListModel.id = i;
							coachListModel.CoachId = response.get(i).CoachId;
							coachListModel.Name = response.get(i).Name;
							coachListModel.Gender = response.get(i).Gender;
							coachListModel.AvgScore = response.get(i).AvgScore;
							coachListModel.CoachPic = response.get(i).CoachPic;
							coachListModel.CorpId = response.get(i).Corp_Id;
							// Each row copies the current ground, date, subject and address, so a
							// row carries the full booking selection as well as the coach data.
							coachListModel.EfenceId = EfenceId;
							coachListModel.TrainDate = dateStr;
							coachListModel.SubjectType = SubjectType;
							coachListModel.EfenceAddress = EfenceAddress;
							coachListModel.Description = response.get(i).Description;
							coachListModel.Coach_CreditLevel = response.get(i).Coach_CreditLevel;
							coachListModel.Teach_Age = response.get(i).Teach_Age;
							coachList.add(coachListModel);
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// The sort buttons are made visible only once a coach list has
								// arrived.
								rg_sort.setVisibility(View.VISIBLE);
								// A new adapter is built for each reply instead of updating the
								// old one; the 1 passed here is the adapter's own mode value.
								coachInfoAdapter = new CoachInfoAdapter(
										lv_driver, TrainingSecActivity.this, 1);
								coachInfoAdapter.addDataList(coachList);
								coachInfoAdapter.refash();
							}
						});

					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox(
									"提示", "您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													TrainingSecActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}, TrainingSecActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示",
									errmessage, false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											finish();
										}
									}, TrainingSecActivity.this, null);
						}
					}

				}, listype, null);
	}


  /**
   * Loads one coach by id through CoachController and shows it as the only list row, used when the
   * intent fixes the coach; it sends only Source and CoachId and, unlike getArrangeCoachs, never
   * changes the sort buttons' visibility.
   */
  private void getCoachInfo(final String coachId)
  {

    SendCoachInfo data = new SendCoachInfo();
    data.Source = 0;
    data.CoachId = coachId;
    // No response Type is passed (null), so the reply arrives as an untyped object.
    CoachController.getInstance().doHttpTask("CoachInfo", data,
        TrainingSecActivity.this, new OnHttpResponse<Object>()
        {

          @Override
          public void res(Object value, Object send)
          {
            // The untyped reply is serialized back to JSON and parsed again into CoachInfo to get
            // typed fields.
            CoachInfo coachInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(value), CoachInfo.class);
            if (coachList != null && !coachList.isEmpty()) {
              coachList.clear();
            }
            
            // The single row gets id 0, matching the index it would have as the first entry of a
            // list.
            CoachListModel coachListModel = new CoachListModel();
            coachListModel.id = 0;
            coachListModel.CoachId = coachInfo.CoachId;
            coachListModel.Name = coachInfo.Name;
            coachListModel.Gender = coachInfo.Gender;
            coachListModel.AvgScore = coachInfo.AvgScore;
            coachListModel.CoachPic = coachInfo.CoachPic;
            coachListModel.CorpId = coachInfo.Corp_Id;
            // Like getArrangeCoachs, the row copies the current ground, date, subject and address
            // so it carries the same selection.
            coachListModel.EfenceId = EfenceId;
            coachListModel.TrainDate = dateStr;
            coachListModel.SubjectType = SubjectType;
            coachListModel.EfenceAddress = EfenceAddress;
            coachListModel.Description = coachInfo.Description;
            coachListModel.Coach_CreditLevel = coachInfo.Coach_CreditLevel;
            coachListModel.Teach_Age = coachInfo.Teach_Age;
            coachList.add(coachListModel);
            
            runOnUiThread(new Runnable()
            {

              @Override
              public void run()
              {
                // A fresh adapter is built on the UI thread and replaces whatever list was shown
                // before.
                coachInfoAdapter = new CoachInfoAdapter(lv_driver, TrainingSecActivity.this, 1);
                coachInfoAdapter.addDataList(coachList);
                coachInfoAdapter.refash();
              }
            });
          }

          @Override
          public void onBillError(int errcode, String errmessage, Object send)
          {
            // Same handling as the other requests: 401 opens the login screen, other errors close
            // this screen on OK.
            if (errcode == 401)
            {
              GciDialogManager.getInstance().showMessageBox("提示",
                  "您的登录信息已超时，请重新登录", false,
                  new OnMessageBoxClickListener()
                  {
                    @Override
                    public void onClickOK()
                    {
                      Intent intent = new Intent(
                    		  TrainingSecActivity.this,
                          LoginActivity.class);
                      startActivity(intent);
                    }
                  }, TrainingSecActivity.this, null);
            }
            else
            {
              GciDialogManager.getInstance().showMessageBox(
                  "提示", errmessage, false,
                  new OnMessageBoxClickListener()
                  {
                    @Override
                    public void onClickOK()
                    {
                      finish();
                    }
                  }, TrainingSecActivity.this, null);
            }

          }

        }, null, "");
  }
}
