/*
 * Shows one driving school's training grounds in a list. The school id comes from the fragment
 * arguments and is sent in a single "CorpPolygons" request. The reply is copied into row models
 * and handed to a new adapter on the main thread. The list view and a detached footer are looked
 * up in onCreateView, so they exist before onActivityCreated starts the request. The footer is
 * attached only when the reply holds no rows, to show the empty-state text.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.PolygonsListAdapter;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpPolygons;
import com.alnevex.rent.cartrain.http.model.crop.SendCorpInfo;
import com.alnevex.rent.cartrain.ui.model.CorpPolygonsModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CorpPolygonsFragment   
 * @Description: 训练场   
 */
public class CorpPolygonsFragment extends Fragment {
	
	private ListView lv_corp_polygons;
	/**
	 * Inflated without a parent and kept detached; it is attached to the list only while there are
	 * no rows to show.
	 */
	private View footView;
	private TextView tv_desc;
	/**
	 * School id read from the "CorpId" argument and sent unchanged as the request's CorpId.
	 */
	private String CorpId;
	
	private PolygonsListAdapter polygonsListAdapter;
	private List<CorpPolygonsModel> polygonsList = new ArrayList<CorpPolygonsModel>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_corp_polygons, container, false);
		initController(view);
		return view;
	}
	
	private void initController(View view) {
		lv_corp_polygons = (ListView) view.findViewById(R.id.lv_corp_polygons);
		
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_foot_view, null);
		tv_desc = (TextView) footView.findViewById(R.id.tv_foot_view_desc);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment must be created with an arguments bundle holding "CorpId"; with no bundle,
		// getArguments() returns null and this line throws.
		CorpId = getArguments().getString("CorpId");
		getCorpPolygons();
	}

	/**
	 * @Title: getCorpPolygons 
	 * @Description: 获取驾校训练场
	 */
	private void getCorpPolygons() {
		// Gson type token for ArrayList<ResponseCorpPolygons>, handed to the controller with the
		// request to describe the shape of the expected reply.
		Type listype = new TypeToken<ArrayList<ResponseCorpPolygons>>(){}.getType();
		SendCorpInfo data = new SendCorpInfo();
		data.Source = 0;
		data.CorpId = CorpId;
		// The host activity must be a BaseActivity, since it is cast to one for the request and
		// for the error dialogs.
		CorpController.getInstance().doHttpTask("CorpPolygons", data, (BaseActivity) getActivity(), new OnHttpResponse<List<ResponseCorpPolygons>>() {
			@Override
			public void res(List<ResponseCorpPolygons> response, Object send) {
				polygonsList.clear();
				for (int i = 0; i < response.size(); i++) {
					CorpPolygonsModel polygonsModel = new CorpPolygonsModel();
					// id is the row's position in this reply, so the first ground gets 0, the
					// second 1, and so on.
					polygonsModel.id = i;
					polygonsModel.Polygon_Id = response.get(i).Polygon_Id;
					polygonsModel.Corp_Id = response.get(i).Corp_Id;
					polygonsModel.Polygon_Name = response.get(i).Polygon_Name;
					polygonsModel.Polygon_Address = response.get(i).Polygon_Address;
					polygonsModel.BelongArea = response.get(i).BelongArea;
					polygonsModel.EfencePics = response.get(i).EfencePics;
					// The list is cleared before each reply is copied in, so a second call in
					// this fragment's lifetime replaces the rows already held.
					polygonsList.add(polygonsModel);
				}
					
				
				
				// A null activity means the fragment is no longer attached; the copied rows stay
				// in polygonsList but nothing is shown.
				final FragmentActivity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A new adapter is built for every reply instead of reusing the previous
						// one.
						polygonsListAdapter = new PolygonsListAdapter(lv_corp_polygons, activity);
						polygonsListAdapter.addDataList(polygonsList);
						polygonsListAdapter.refash();
						if (polygonsList.isEmpty()) {
							// Removing before adding keeps a single footer even when two empty
							// replies arrive in turn.
							lv_corp_polygons.removeFooterView(footView);
							lv_corp_polygons.addFooterView(footView);
							tv_desc.setText("暂无驾校训练场信息");
						}else{
							lv_corp_polygons.removeFooterView(footView);
						}
					}
				});
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Only code 401 gets the login prompt; any other code shows errmessage exactly as
				// received, with no follow-up action.
				if (errcode == 401) {
					// 登录信息已超时，跳转到登录页面重新登录
					GciDialogManager.getInstance().showMessageBox("提示",
							"您的登录信息已超时，请重新登录", false,
							new OnMessageBoxClickListener() {

								@Override
								public void onClickOK() {
									Intent intent = new Intent(
											(BaseActivity) getActivity(),
											LoginActivity.class);
									startActivity(intent);
								}
							}, (BaseActivity) getActivity(), null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示",
							errmessage, false, null,
							(BaseActivity) getActivity(), null);
				}
				
			}
		}, listype, "");
	}

}
