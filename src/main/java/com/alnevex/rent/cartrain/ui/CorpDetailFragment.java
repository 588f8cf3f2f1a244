/*
 * Shows one driving school's details: a description text, a pager of school pictures and a list of
 * branches, plus a link that opens the school's fee page. onCreateView finds the views first, and
 * onActivityCreated then reads the "Corp_Id" and "Description" arguments and starts the picture
 * and branch requests through CorpController. The Corp_Id field set there is shared by all three
 * requests, including the one sent when tv_more is clicked. Picture and branch responses update
 * the views through runOnUiThread, and a 401 error sends the user to LoginActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.BranchListAdapter;
import com.alnevex.rent.cartrain.adapter.CorpPicPageAdapter;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.crop.ResponseBranchList;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpChargePage;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpInfo;
import com.alnevex.rent.cartrain.http.model.crop.SendBranchListModel;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpInfo;
import com.alnevex.rent.cartrain.ui.model.BranchListModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CorpDetailFragment extends Fragment{
	private TextView tv_description;
	private ViewPager vp_corpPic;
	private ListViewForScrollView lv_branch;
	private BranchListAdapter branchListAdapter;
	private CorpPicPageAdapter corpPciAdapter;
	private String CorpPic;
	/**
	 * Read from the arguments in onActivityCreated, so a tv_more click before that point would
	 * send a null CorpId.
	 */
	private String Corp_Id;
	private String Description;
	/**
	 * Holds the converted branches; getBranchList clears and refills it on each response, and each
	 * new adapter receives this same list.
	 */
	private List<BranchListModel> branchList = new ArrayList<BranchListModel>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_corp_detail, container,false);
		// Views must be bound here, since onActivityCreated runs after onCreateView and writes
		// straight to tv_description.
		initController(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The creator must supply an arguments Bundle; a missing key gives null, which for
		// Description selects the placeholder branch below.
		CorpPic = getArguments().getString("CorpPic");
		Corp_Id = getArguments().getString("Corp_Id");
		Description = getArguments().getString("Description");
		// A null description shows the fixed placeholder text in orange instead of an empty view.
		if (Description == null) {
			tv_description.setText("暂无驾校简介");
			tv_description.setTextColor(getActivity().getResources().getColor(R.color.orange));
		}
		else {
			tv_description.setText(Description);
		}
		// Both requests are sent again each time the activity is created. getBranchList refills
		// the branchList field on each response, so a repeat call does not duplicate branches.
		getCorpInfo();
		getBranchList(Corp_Id);
	}



	private void initController(View view) {
		lv_branch = (ListViewForScrollView) view.findViewById(R.id.lv_corp_detail_fragment_branch);
		tv_description = (TextView) view.findViewById(R.id.tv_corp_detail_fragment_description);
		vp_corpPic = (ViewPager) view.findViewById(R.id.vp_corp_detail_fragment_corpPic);
		lv_branch.setFocusable(false);
		// 收费标准
		view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCorpChargePage();
			}
		});
	}
	
	//获取驾校收费页面
	private void getCorpChargePage(){
		SendCorpInfo model = new SendCorpInfo();
		// Source is set to 0 in all three requests of this class.
		model.Source = 0;
		model.CorpId = Corp_Id;
		CorpController.getInstance().doHttpTask("CorpChargePage",
				model, (BaseActivity) getActivity(), new OnHttpResponse<Object>() {

					@Override
					public void res(Object obj, Object para) {
						// The callback is typed Object, so the response is written back to JSON
						// and parsed again to get a ResponseCorpChargePage; getCorpInfo converts
						// its response the same way.
						ResponseCorpChargePage responseCorpChargePage = CommonTool.gson.fromJson(CommonTool.gson.toJson(obj), ResponseCorpChargePage.class);
						Intent intent = new Intent(getActivity(), CorpChargeWebviewActivity.class);
						// The next screen reads the page address from the "Url" extra.
						intent.putExtra("Url", responseCorpChargePage.Url);
						startActivity(intent);
					}

					@Override
					public void onBillError(int errcode, String msg, Object para) {
						// A null listener means the box only shows the server message and takes no
						// action on OK.
						GciDialogManager.getInstance().showMessageBox("提示",
								msg, false, null,
								(BaseActivity) getActivity(), null);
					}

				}, null, "");
	}
	
	//获取驾校图片
		private void getCorpInfo(){
			SendCorpInfo model = new SendCorpInfo();
			model.Source = 0;
			model.CorpId = Corp_Id;
			CorpController.getInstance().doHttpTask("CorpInfo",
					model, (BaseActivity) getActivity(), new OnHttpResponse<Object>() {

						@Override
						public void res(Object obj, Object para) {
							final ResponseCorpInfo resModel = CommonTool.gson.fromJson(CommonTool.gson.toJson(obj), ResponseCorpInfo.class);
							final BaseActivity activity = (BaseActivity) getActivity();
							// getActivity() returns null once the fragment is detached, so a late
							// response is dropped instead of touching views.
							if (activity == null) return;
							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// A new adapter is built from CorpPics on every response and
									// replaces the one already in the pager.
									corpPciAdapter = new CorpPicPageAdapter(resModel.CorpPics, activity);
									vp_corpPic.setAdapter(corpPciAdapter);
								}
							});
							
						}

						@Override
						public void onBillError(int errcode, String msg, Object para) {
							// Code 401 shows a fixed login-expired message whose OK opens
							// LoginActivity; any other code shows the server's own message.
							if (errcode == 401) {
								GciDialogManager.getInstance().showMessageBox("提示",
										"您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

											@Override
											public void onClickOK() {
												Intent intent = new Intent(getActivity(),
														LoginActivity.class);
												startActivity(intent);

											}

										},
										(BaseActivity) getActivity(), null);
							} else {
								GciDialogManager.getInstance().showMessageBox("提示",
										msg, false, null,
										(BaseActivity) getActivity(), null);
							}

						}

					}, null, "");
		}
	
	//获取营业点信息
	private void getBranchList(String CorpId){
		// The TypeToken keeps the generic element type, and passing it to doHttpTask lets res
		// receive a typed List instead of an Object.
		Type listype = new TypeToken<ArrayList<ResponseBranchList>>() {}.getType();

		SendBranchListModel  model = new SendBranchListModel ();
		model.Source = 0;
		model.CorpId = CorpId;
		CorpController.getInstance().doHttpTask("BranchList",
				model, (BaseActivity) getActivity(), new OnHttpResponse<List<ResponseBranchList>>() {

					@Override
					public void res(List<ResponseBranchList> resList, Object para) {
						branchList.clear();
						for (int i = 0; i < resList.size(); i++) {
							BranchListModel blm = new BranchListModel();
							// id is the branch's position in the response, so the third branch
							// gets id 2.
							blm.id = i;
							blm.branch_name = resList.get(i).branch_name;
							blm.address = resList.get(i).address;
							blm.corp_id = resList.get(i).corp_id;
							blm.principal_mobile = resList.get(i).principal_mobile;
							blm.branchpics = resList.get(i).branchpics;
							blm.branchpics = resList.get(i).branchpics;
							blm.phone = resList.get(i).phone;
							branchList.add(blm);
						}
						final BaseActivity activity = (BaseActivity) getActivity();
						if (activity == null) return;
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// A new adapter is built on every response, bound to lv_branch.
								// The whole branchList is added to it.
								branchListAdapter = new BranchListAdapter(lv_branch, activity);
								branchListAdapter.addDataList(branchList);
								branchListAdapter.refash();
							}
						});
						

					}

					@Override
					public void onBillError(int errcode, String msg, Object para) {
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox("提示",
									"您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

										@Override
										public void onClickOK() {
											Intent intent = new Intent(getActivity(),
													LoginActivity.class);
											startActivity(intent);

										}

									},
									(BaseActivity) getActivity(), null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示",
									msg, false, null,
									(BaseActivity) getActivity(), null);
						}

					}

				}, listype, "");
	}
}
