/*
 * Shows a list of driving schools for booking a subject-two or subject-three session. It chooses
 * between an open, filterable list and the user's own bound schools, based on login state, the
 * intent's "isSelectCorp" flag and the person's TrainPhrase. onCreate reads the intent and binds
 * views through initCotroler, wires clicks in initListener, then calls either getBookCorps
 * (filtered by area, vehicle type and score) or getCorpInfo (session-based). Picking an area or
 * vehicle type from a dialog updates Canton_Code or VehicleType and re-runs getBookCorps. Each
 * response is mapped into driveSchoolList, and a fresh CorpListAdapter is built on the UI thread
 * to show it.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.CorpListAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.OnAreaListener;
import com.alnevex.rent.cartrain.comm.OnVehicleTypeListener;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.TheoryController;
import com.alnevex.rent.cartrain.http.model.crop.AreaInfo;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpInfo;
import com.alnevex.rent.cartrain.http.model.crop.ResponseQueryVehicleTypes;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpInfoModel;
import com.alnevex.rent.cartrain.http.model.order.SendBookCorpsModel;
import com.alnevex.rent.cartrain.http.model.theory.ResponseTheoryOrderUrl;
import com.alnevex.rent.cartrain.http.model.theory.SendTheoryOrderUrlModel;
import com.alnevex.rent.cartrain.ui.model.DriveSchoolModel;
import com.alnevex.rent.cartrain.utils.DialogUnit;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 驾校列表
 */
public class CorpListActivity extends BaseActivity {
	private RelativeLayout btn_back;
	private ListView lv_drive_school;
	private RelativeLayout btn_home;
	/**
	 * tv_area and tv_VehicleType are the filter buttons, and their current text is itself filter
	 * state that getBookCorps checks; tv_VehicleType is bound to the R.id.tv_drive_school_score
	 * view.
	 */
	private TextView tv_area,tv_VehicleType,tv_personal_corp;
	private TextView txt_title;
	private ImageView btn_right;
	/**
	 * Set on each showPopupMenu call and nulled whenever a menu action dismisses it, so every
	 * dismiss first checks for null and isShowing.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * The sort bar and its divider are visible only on paths that load the open, filterable list.
	 */
	private LinearLayout layout_corp_list_sort;
	private View line_corp_list_sort;

	/**
	 * Shared by getBookCorps and getCorpInfo; getBookCorps clears it before refilling, and the
	 * adapter is rebuilt from it after each response.
	 */
	private List<DriveSchoolModel> driveSchoolList = new ArrayList<DriveSchoolModel>();
	private CorpListAdapter drivingSchoolAdapter;
	
	/**
	 * Read from the intent with default 0; only 2 and 3 change the title and decide which popup
	 * item just closes the menu.
	 */
	public int SubjectType;
	/**
	 * An empty Canton_Code means all areas; VehicleType stays null until a type is picked, and
	 * becomes "" when the placeholder is chosen.
	 */
	private String Canton_Code = "", VehicleType;
	/**
	 * Never reassigned in this class, so every BookCorps request sends 0.
	 */
	private int Score = 0;
	/**
	 * The first entry is the "车型" placeholder added in initCotroler, and the server's types are
	 * appended after it.
	 */
	private List<ResponseQueryVehicleTypes> vehicleTypeList = new ArrayList<ResponseQueryVehicleTypes>();
	private List<AreaInfo> areas = new ArrayList<AreaInfo>();
	/**
	 * Read from the intent with default -1; only 1 and 0 select a branch in onCreate for a
	 * logged-in user.
	 */
	private int isSelectCorp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 扩展关键语句
		setContentView(R.layout.activity_drive_school);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_bar);// 把自定义的窗口绘制管线加进来 注意顺序必须在setContentView之后
		// Registration is paired with the unregister in onDestroy so the "updatePersonInfo"
		// subscriber only receives events while the screen exists.
		EventBus.getDefault().register(this);

		// Must run before initListener and the branches below, because both use the views and the
		// SubjectType and isSelectCorp values it sets.
		initCotroler();
		initListener();

		//登录用户
		if (GroupVarManager.getIntance().loginuser == null) {

			// A guest always gets the open, filterable list; the personal-school label and the
			// menu button are hidden, and this title overrides any title set in initCotroler.
			layout_corp_list_sort.setVisibility(View.VISIBLE);
			line_corp_list_sort.setVisibility(View.VISIBLE);
			tv_personal_corp.setVisibility(View.GONE);
			btn_home.setVisibility(View.GONE);
			txt_title.setText("驾校列表");

			getBookCorps();

		} else {

			// Logged-in users with isSelectCorp 1 lose the menu button. TrainPhrase 0 or 1 shows
			// the filters and loads the open list, while any value above 1 hides the filters and
			// loads only the bound schools.
			if (isSelectCorp == 1) {
				btn_home.setVisibility(View.GONE);
				txt_title.setText("驾校列表");
				if (GroupVarManager.getIntance().personInfo.TrainPhrase == 0 || GroupVarManager.getIntance().personInfo.TrainPhrase == 1) {

					layout_corp_list_sort.setVisibility(View.VISIBLE);
					line_corp_list_sort.setVisibility(View.VISIBLE);
					// A null Corp_Name would otherwise be concatenated as the text "null", so an
					// explicit empty label is shown instead.
					if (GroupVarManager.getIntance().personInfo.Corp_Name == null) {
						tv_personal_corp.setText("驾校：空");
					} else {
						tv_personal_corp.setText("驾校：" + GroupVarManager.getIntance().personInfo.Corp_Name);
					}

					getBookCorps();

				} else if (GroupVarManager.getIntance().personInfo.TrainPhrase > 1) {
					// 已绑定驾校
					layout_corp_list_sort.setVisibility(View.GONE);
					line_corp_list_sort.setVisibility(View.GONE);
					tv_personal_corp.setText("驾校：" + GroupVarManager.getIntance().personInfo.Corp_Name);

					getCorpInfo();

				}

			} else if (isSelectCorp == 0) {

				// With isSelectCorp 0, both TrainPhrase branches behave the same and load the
				// bound schools. Negative TrainPhrase values, or any isSelectCorp other than 0 or
				// 1 (such as the -1 default), start no request, so the list stays empty.
				if (GroupVarManager.getIntance().personInfo.TrainPhrase == 0 || GroupVarManager.getIntance().personInfo.TrainPhrase == 1) {

					layout_corp_list_sort.setVisibility(View.GONE);
					line_corp_list_sort.setVisibility(View.GONE);
					tv_personal_corp.setText("驾校：" + GroupVarManager.getIntance().personInfo.Corp_Name);

					getCorpInfo();

				} else if (GroupVarManager.getIntance().personInfo.TrainPhrase > 1) {
					// 已绑定驾校
					layout_corp_list_sort.setVisibility(View.GONE);
					line_corp_list_sort.setVisibility(View.GONE);
					tv_personal_corp.setText("驾校：" + GroupVarManager.getIntance().personInfo.Corp_Name);

					getCorpInfo();

				}
			}
			
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The String payload is ignored; the label is rebuilt from whatever personInfo.Corp_Name holds
	 * when the event arrives.
	 */
	@Subscriber(tag = "updatePersonInfo")
	public void updatePersonInfo(String s) {
		tv_personal_corp.setText("驾校：" + GroupVarManager.getIntance().personInfo.Corp_Name);
	}

	private void initCotroler() {

		// A missing SubjectType extra gives 0 and leaves the layout's title; a missing
		// isSelectCorp extra gives -1.
		SubjectType = getIntent().getIntExtra("SubjectType", 0);
		isSelectCorp = getIntent().getIntExtra("isSelectCorp", -1);

		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		lv_drive_school = (ListView) GetControl(R.id.lv_drive_school);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		tv_area = (TextView) GetControl(R.id.tv_drive_school_area);
		tv_VehicleType = (TextView) GetControl(R.id.tv_drive_school_score);
		layout_corp_list_sort = (LinearLayout) GetControl(R.id.layout_corp_list_sort);
		line_corp_list_sort = (View) GetControl(R.id.line_corp_list_sort);
		tv_personal_corp = (TextView) GetControl(R.id.tv_corp_list_personal_corp);
		btn_right = (ImageView) GetControl(R.id.btn_right);

		btn_right.setBackground(getResources().getDrawable(R.drawable.setting));

		// This title can be overwritten in onCreate, which sets "驾校列表" afterwards on the guest and
		// isSelectCorp 1 paths.
		if (SubjectType == 2) {
			txt_title.setText("科目二预约");
		} else if (SubjectType == 3) {
			txt_title.setText("科目三预约");
		}

		// The placeholder is added before the request so it stays first in the dialog; selecting
		// it later clears the vehicle filter.
		ResponseQueryVehicleTypes queryVehicleTypes = new ResponseQueryVehicleTypes();
		queryVehicleTypes.VehicleType = "车型";
		queryVehicleTypes.VehicleTypeDesc = "车型";
		vehicleTypeList.add(queryVehicleTypes);

		getQueryVehicleTypes();
	}
	
	private void showPopupMenu(View parent) {
		
		// A new view and popup are created on every menu tap; the last constructor argument makes
		// the popup focusable.
		View view = getLayoutInflater().inflate(R.layout.item_popwindow_menu, null,
				false);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		TextView tv_first = (TextView) view.findViewById(R.id.tv_pop_menu_first);
		TextView tv_second = (TextView) view.findViewById(R.id.tv_pop_menu_second);
		TextView tv_third = (TextView) view.findViewById(R.id.tv_pop_menu_third);
		
		tv_first.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getTheoryOrderUrl();
			}
		});
		
		// If this screen already shows subject two, the item only closes the menu. Otherwise it
		// relaunches this activity with SubjectType 2 and isSelectCorp 0 and finishes the current
		// one, so a logged-in user then takes the getCorpInfo path.
		tv_second.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 科目二预约
				if (SubjectType == 2) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}

				} else {
					
					Intent intent = new Intent(CorpListActivity.this, CorpListActivity.class);
					intent.putExtra("SubjectType", 2);
					intent.putExtra("isSelectCorp", 0);
					startActivity(intent);
					finish();
				}
			}
		});
		
		// Mirrors the second item for subject three.
		tv_third.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 科目三预约
				if (SubjectType == 3) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}

				} else {
					
					Intent intent = new Intent(CorpListActivity.this, CorpListActivity.class);
					intent.putExtra("SubjectType", 3);
					intent.putExtra("isSelectCorp", 0);
					startActivity(intent);
					finish();
				}
			}
		});
		
		// Touches that reach the popup's root view close it, and returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
						}
						return false;
					}
				});

	}
	
	// 获取理论在线预约地址
	private void getTheoryOrderUrl() {

		// Reads loginuser and personInfo directly; the menu that leads here is hidden for guests,
		// whose loginuser is null.
		SendTheoryOrderUrlModel data = new SendTheoryOrderUrlModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.Name = GroupVarManager.getIntance().personInfo.Name;

		TheoryController.getInstance().doHttpTask("TheoryOrderUrl", data, this, new OnHttpResponse<Object>() {

			@Override
			public void res(Object t, Object object) {

				// The response arrives as a plain Object because no type is passed to doHttpTask,
				// so it is serialized back to JSON and parsed as ResponseTheoryOrderUrl.
				ResponseTheoryOrderUrl responseTheoryOrderUrl = CommonTool.gson.fromJson(CommonTool.gson.toJson(t), ResponseTheoryOrderUrl.class);

				// Opens the returned URL in the web view with flag 1 and closes this list.
				Intent intent = new Intent(CorpListActivity.this, TheoryWebviewActivity.class);
				intent.putExtra("Url", responseTheoryOrderUrl.Url);
				intent.putExtra("flag", 1);
				startActivity(intent);
				finish();
			}

			@Override
			public void onBillError(int err, String msg, Object object) {
				GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, CorpListActivity.this, null);

			}
		}, null, null);

	}
	
	//车型列表
	private void getQueryVehicleTypes() {
		// TypeToken captures the generic list type so the controller can deserialize the JSON
		// array into typed elements.
		final Type listype = new TypeToken<ArrayList<ResponseQueryVehicleTypes>>() {
		}.getType();

		CorpController.getInstance().doHttpTask("QueryVehicleTypes", new Object(), this, new OnHttpResponse<List<ResponseQueryVehicleTypes>>() {

			@Override
			public void res(List<ResponseQueryVehicleTypes> response, Object object) {

				// Appends after the placeholder; this is only called once, from initCotroler, so
				// entries are not duplicated.
				for (int i = 0; i < response.size(); i++) {

					vehicleTypeList.add(response.get(i));
				}
			}

			@Override
			public void onBillError(int err, String msg, Object send) {
				// On failure only a toast is shown, and the vehicle-type dialog then offers just
				// the placeholder.
				GciDialogManager.getInstance().showTextToast(msg, CorpListActivity.this);
			}
		}, listype, null);

	}

	private void getCorpInfo() {
		final Type listype = new TypeToken<ArrayList<ResponseCorpInfo>>() {
		}.getType();

		// Uses the login session to fetch the schools tied to this user rather than a filtered
		// public list.
		SendCorpInfoModel data = new SendCorpInfoModel();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		
		CorpController.getInstance().doHttpTask("LoginedBookCorps", data, this, new OnHttpResponse<List<ResponseCorpInfo>>() {

			@Override
			public void res(List<ResponseCorpInfo> response, Object object) {

				// dsId is the position in the response. Unlike getBookCorps, this mapping also
				// copies CorpPics.
				for (int i = 0; i < response.size(); i++) {

					DriveSchoolModel driveSchoolModel = new DriveSchoolModel();
					driveSchoolModel.dsId = i;
					driveSchoolModel.Corp_Id = response.get(i).Corp_Id;
					driveSchoolModel.Corp_Name = response.get(i).Corp_Name;
					driveSchoolModel.AvgScore = response.get(i).AvgScore;
					driveSchoolModel.Contact_Mobile = response.get(i).Contact_Mobile;
					driveSchoolModel.Manage_Addr = response.get(i).Manage_Addr;
					driveSchoolModel.CorpLogo = response.get(i).CorpLogo;
					driveSchoolModel.CorpPic = response.get(i).CorpPic;
					driveSchoolModel.Description = response.get(i).Description;
					driveSchoolModel.CorpPics = response.get(i).CorpPics;
					driveSchoolModel.Corp_CreditLevel = response.get(i).Corp_CreditLevel;
					driveSchoolModel.SubjectType = SubjectType;
					driveSchoolModel.isSelectCorp = isSelectCorp;
					driveSchoolModel.Enroll_Quota = response.get(i).Enroll_Quota;

					driveSchoolList.add(driveSchoolModel);
				}

				// Adapter creation is posted with runOnUiThread so it touches views on the UI
				// thread; the third argument is 1 here and 0 in getBookCorps.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						drivingSchoolAdapter = new CorpListAdapter(lv_drive_school, CorpListActivity.this, 1);
						drivingSchoolAdapter.addDataList(driveSchoolList);
						drivingSchoolAdapter.refash();
					}
				});
			}

			@Override
			public void onBillError(int err, String msg, Object send) {
				
				//登录用户过期
				if (err == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent(CorpListActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}, CorpListActivity.this, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, CorpListActivity.this, null);
				}
			}
		}, listype, "");
	}

	// 获取驾校列表
	private void getBookCorps() {

		final Type listype = new TypeToken<ArrayList<ResponseCorpInfo>>() {
		}.getType();

		SendBookCorpsModel data = new SendBookCorpsModel();
		data.Source = 0;

		// The button text drives both state and style: the "所有区域" text resets Canton_Code and
		// shows the white style, while any other text keeps the chosen code and shows the red
		// style.
		if (tv_area.getText().toString().equals("所有区域")) {
			Canton_Code = "";
			tv_area.setBackground(getResources().getDrawable(R.drawable.shape_item_white));
			tv_area.setTextColor(getResources().getColor(R.color.black_alpha));
		} else {
			tv_area.setBackground(getResources().getDrawable(R.drawable.shape_red_to_white));
			tv_area.setTextColor(getResources().getColor(R.color.red_200));
		}

		// Only styling happens here; VehicleType itself is set by the dialog listener before this
		// call.
		if (tv_VehicleType.getText().toString().equals("车型")) {
			tv_VehicleType.setTextColor(getResources().getColor(R.color.black_alpha));
			tv_VehicleType.setBackground(getResources().getDrawable(R.drawable.shape_item_white));
		} else {
			tv_VehicleType.setBackground(getResources().getDrawable(R.drawable.shape_red_to_white));
			tv_VehicleType.setTextColor(getResources().getColor(R.color.red_200));
		}

		// VehicleType is null until the first pick, then either a type code or "" for no filter.
		data.VehicleType = VehicleType;
		data.Canton_Code = Canton_Code;
		data.Score = Score;

		CorpController.getInstance().doHttpTask("BookCorps", data, this, new OnHttpResponse<List<ResponseCorpInfo>>() {

			@Override
			public void res(List<ResponseCorpInfo> response, Object object) {

				// Clearing first makes each filter change replace the list instead of appending to
				// it.
				if (driveSchoolList != null && !driveSchoolList.isEmpty()) {
					driveSchoolList.clear();
				}

				for (int i = 0; i < response.size(); i++) {

					DriveSchoolModel driveSchoolModel = new DriveSchoolModel();
					driveSchoolModel.dsId = i;
					driveSchoolModel.Corp_Id = response.get(i).Corp_Id;
					driveSchoolModel.Corp_Name = response.get(i).Corp_Name;
					driveSchoolModel.AvgScore = response.get(i).AvgScore;
					driveSchoolModel.Contact_Mobile = response.get(i).Contact_Mobile;
					driveSchoolModel.Manage_Addr = response.get(i).Manage_Addr;
					driveSchoolModel.CorpLogo = response.get(i).CorpLogo;
					driveSchoolModel.CorpPic = response.get(i).CorpPic;
					driveSchoolModel.Description = response.get(i).Description;
					driveSchoolModel.Corp_CreditLevel = response.get(i).Corp_CreditLevel;
					driveSchoolModel.isSelectCorp = isSelectCorp;
					driveSchoolModel.SubjectType = SubjectType;
					driveSchoolModel.Enroll_Quota = response.get(i).Enroll_Quota;
					driveSchoolList.add(driveSchoolModel);

				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A new adapter is created for every response, using mode 0 for the open
						// list.
						drivingSchoolAdapter = new CorpListAdapter(lv_drive_school, CorpListActivity.this, 0);
						drivingSchoolAdapter.addDataList(driveSchoolList);
						drivingSchoolAdapter.refash();
					}
				});

			}

			// Same 401 handling as getCorpInfo, sending the user to LoginActivity.
			@Override
			public void onBillError(int err, String msg, Object send) {

				//登录用户过期
				if (err == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent(CorpListActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}, CorpListActivity.this, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, CorpListActivity.this, null);
				}

			}
		}, listype, "");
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
			public void onClick(View v) {
				showPopupMenu(btn_home);
			}
		});

		// Areas are fetched from the server on every tap, and the dialog opens only after a
		// non-empty response.
		tv_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getCorpCantons();

			}
		});
		tv_VehicleType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Choosing the placeholder resets the button text to "车型" and VehicleType to "",
				// so getBookCorps restores the unselected style and sends no type filter.
				DialogUnit.getInstance(CorpListActivity.this).showVehicleType(vehicleTypeList, "车型选择", new OnVehicleTypeListener() {

					@Override
					public void onVehicleTypeSel(ResponseQueryVehicleTypes queryVehicleTypes) {
						tv_VehicleType.setText(queryVehicleTypes.VehicleType);
						if (queryVehicleTypes.VehicleType.equals("车型")) {
							VehicleType = "";
						} else {
							VehicleType = queryVehicleTypes.VehicleType;
						}
						getBookCorps();
					}
				});
			}
		});
	}

	private void getCorpCantons() {

		final Type listype = new TypeToken<ArrayList<AreaInfo>>() {
		}.getType();

		CorpController.getInstance().doHttpTask("GetCorpCantons", new Object(), this, new OnHttpResponse<List<AreaInfo>>() {

			@Override
			public void res(List<AreaInfo> areaList, Object object) {

				// A null or empty result shows a toast and keeps the previous areas and filter
				// unchanged.
				if (areaList == null || areaList.isEmpty()) {
					GciDialogManager.getInstance().showTextToast("暂无可选区域", CorpListActivity.this);
					return;
				}

				// Rebuilding the list each time keeps exactly one synthetic entry at the top.
				if (!areas.isEmpty()) {
					areas.clear();
				}

				// The synthetic first entry has an empty code, and its name matches the text
				// getBookCorps checks, so picking it clears the area filter.
				AreaInfo areaInfo = new AreaInfo();
				areaInfo.Canton_Name = "所有区域";
				areaInfo.Canton_Code = "";
				areas.add(areaInfo);

				for (int i = 0; i < areaList.size(); i++) {
					areas.add(areaList.get(i));
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						DialogUnit.getInstance(CorpListActivity.this).showAreaInfo(areas, "区域信息", new OnAreaListener() {

							@Override
							public void OnAreaSelect(AreaInfo areaInfo) {

								// Example: picking an area sets its name as the text and its code
								// as Canton_Code. getBookCorps then sees text other than "所有区域",
								// applies the red style and sends that code.
								tv_area.setText(areaInfo.Canton_Name);
								Canton_Code = areaInfo.Canton_Code;

								getBookCorps();

							}
						});
					}
				});

			}

			@Override
			public void onBillError(int err, String msg, Object send) {
				
				//登录用户过期
				if (err == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

						@Override
						public void onClickOK() {
							Intent intent = new Intent(CorpListActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}, CorpListActivity.this, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, CorpListActivity.this, null);
				}
			}
		}, listype, "");
	}
}
