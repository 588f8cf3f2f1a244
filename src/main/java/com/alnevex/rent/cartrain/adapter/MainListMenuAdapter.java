/*
 * Renders the main menu rows and turns a tap on a row into navigation. Most entries open a screen,
 * but several first check the global loginuser and send a logged-out user to LoginActivity
 * instead. Two entries do more than open a screen: one asks for confirmation before finishing
 * every activity and killing the process, and one fetches a registration link from the server
 * before opening the pre-register page. Dispatch is by row position, so the order of the bound
 * list must match the switch cases.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseGetRegUrl;
import com.alnevex.rent.cartrain.http.model.user.SendGetRegUrlModel;
import com.alnevex.rent.cartrain.ui.AbortSoftwareAcitivity;
import com.alnevex.rent.cartrain.ui.BespeakRecordActivity;
import com.alnevex.rent.cartrain.ui.BespeakTrainActivity;
import com.alnevex.rent.cartrain.ui.EvaluationActivity;
import com.alnevex.rent.cartrain.ui.FeeModelActivity;
import com.alnevex.rent.cartrain.ui.HelpActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.MsgActivity;
import com.alnevex.rent.cartrain.ui.PreRegisterActivity;
import com.alnevex.rent.cartrain.ui.RevisePwdActivity;
import com.alnevex.rent.cartrain.ui.SuggestBackActivity;
import com.alnevex.rent.cartrain.ui.TrainInfoActivity;
import com.alnevex.rent.cartrain.ui.TransferActivity;
import com.alnevex.rent.cartrain.ui.TransferingActivity;
import com.alnevex.rent.cartrain.ui.model.MainListMenuModel;

public class MainListMenuAdapter extends BaseGciAdapter<MainListMenuModel, Integer> {
	private LayoutInflater inflater = null;
	/**
	 * Used to start activities and, cast to BaseActivity, as the owner of the exit dialog, so it
	 * must be a BaseActivity.
	 */
	private Context ct;
	/**
	 * Owner of the registration-link request and of its error dialog.
	 */
	private BaseActivity baseActivity;
	public class Holder {
		 public ImageView iv_main_list_icon ;
		 public TextView tv_main_list_title ;
		 public TextView tv_main_list_notice ;
		public Holder(View convertView) {
			iv_main_list_icon = (ImageView) convertView.findViewById(R.id.iv_list_mm);
			tv_main_list_title = (TextView) convertView.findViewById(R.id.tv_list_mm);
			tv_main_list_notice = (TextView) convertView.findViewById(R.id.tv_list_mm_notice);
		}
	}
	
	public MainListMenuAdapter(ListView listview, Context con,BaseActivity baseActivity) {
		super(listview, con);
		inflater = LayoutInflater.from(con);
		ct = con;
		this.baseActivity = baseActivity;
	}
	/**
	 * Confirm and cancel labels for the exit dialog.
	 */
	private String[] btnText = new String[] { "确定", "取消" };
	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context,  MainListMenuModel bindObj) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_menu_item, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.iv_main_list_icon.setBackgroundResource(bindObj.mainListMenuIcon);
		holder.tv_main_list_title.setText(bindObj.mainListMenuTitle);
		// The count is always set as text but hidden below unless it applies; e.g. id 2 with a
		// count of 3 shows "3", while id 2 with 0, or any other id with any count, shows nothing.
		holder.tv_main_list_notice.setText(bindObj.mainListMenuNotice+"");
		
		// 只有系统消息且数量不为0时才保留提示
		if (bindObj.mainListMenuId!=2  || bindObj.mainListMenuNotice<=0)
		{
			holder.tv_main_list_notice.setVisibility(View.GONE);
		}
		else
		{
			holder.tv_main_list_notice.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	protected void selectPostion(MainListMenuModel mainListMenuModel,int pos, View view) {

		// Switches on the row position, not on mainListMenuId, so reordering or filtering the menu
		// list changes which screen each row opens; positions outside 0 to 13 do nothing.
		switch (pos) {
		// 预约记录
		case 0:
			// Cases 0 to 3, 6, 8, 10, 12 and 13 require a logged-in user and otherwise open the
			// login screen; cases 4, 5, 7, 9 and 11 skip the check.
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 Intent intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}	
			else
			{
				Intent intent =new Intent(ct,BespeakRecordActivity.class);
				ct.startActivity(intent);	
			}
			
			break;
		// 我的评价
		case 1:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 Intent intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}	
			else
			{
				Intent intent =new Intent(ct,EvaluationActivity.class);
				ct.startActivity(intent);
			}
			
			break;
		// 学车转让
		case 2:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 Intent intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}	
			else
			{
				Intent intent =new Intent(ct,TransferActivity.class);
				ct.startActivity(intent);
			}
			
			break;
		// 消息中心
		case 3:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 Intent intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}			
			else
			{
				 Intent intent =new Intent(ct,MsgActivity.class);
				 ct.startActivity(intent);	
			}
			break;
		// 废弃软件
		case 4:
			// Declared at switch scope, so cases 6 onward assign to this variable instead of
			// declaring their own; wrapping this case in braces would leave them without one.
			Intent intent =new Intent(ct,AbortSoftwareAcitivity.class);
			ct.startActivity(intent);
			break;
		case 5: // 退出软件
			// Only the confirm button exits; the cancel handler does nothing.
			GciDialogManager.getInstance().showComfire("退出软件", "确定退出软件吗？", btnText, false,
					new OnComfireListener() {
											
						@Override
						public void onClickOK() {
							exitApp();
						}

						@Override
						public void onClickCanl() {

						}
					}, (BaseActivity)ct);
			break;
		// 转校状态
		case 6:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}
			else
			{
				intent =new Intent(ct,TransferingActivity.class);
				ct.startActivity(intent);
			}
			break;
		// 使用帮助
		case 7:
			intent =new Intent(ct,HelpActivity.class);
			ct.startActivity(intent);
			break;
		// 意见反馈
		case 8:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}
			else
			{
				intent =new Intent(ct,SuggestBackActivity.class);
				ct.startActivity(intent);
			}
			break;
		// 平台介绍
		case 9:
			intent =new Intent(ct,FeeModelActivity.class);
			ct.startActivity(intent);
			break;
		// 前置注册码
		case 10:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}
			else
			{
				// Only loginuser is checked here, while getRegUrl reads personInfo, so personInfo
				// must already be loaded for a logged-in user.
				getRegUrl();
			}
			break;
		// 培训情况
		case 11:
			intent =new Intent(ct,TrainInfoActivity.class);
			ct.startActivity(intent);
			break;
		// 修改密码
		case 12:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}
			else
			{
				 intent =new Intent(ct,RevisePwdActivity.class);
				 ct.startActivity(intent);
			}
			break;
		// 预约培训
		case 13:
			if (GroupVarManager.getIntance().loginuser==null)
			{
				 intent =new Intent(ct,LoginActivity.class);
				 ct.startActivity(intent);
			}
			else
			{
				intent =new Intent(ct,BespeakTrainActivity.class);
				ct.startActivity(intent);
			}
			break;
		}

	}

	@Override
	public boolean setListItemWhere(MainListMenuModel obj, Integer p) {
		return obj.mainListMenuId == p;
	}

	// 取所在驾校的注册链接，再打开前置注册页面
	private void getRegUrl() {
		SendGetRegUrlModel data = new SendGetRegUrlModel();
		data.Source = 0;
		// The link is requested for the school stored in personInfo.Corp_Id.
		data.CorpId = GroupVarManager.getIntance().personInfo.Corp_Id;
		UserController.getInstance().doHttpTask("GetRegUrl", data, baseActivity, new OnHttpResponse<Object>() {
			@Override
			public void res(Object response, Object send) {
				// The untyped response is re-serialised and parsed into ResponseGetRegUrl, and its
				// Url is handed to the pre-register screen under the RegUrl key.
				ResponseGetRegUrl regUrl = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseGetRegUrl.class);
				Intent intent = new Intent(ct, PreRegisterActivity.class);
				intent.putExtra("RegUrl", regUrl.Url);
				ct.startActivity(intent);
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Any error, including a 401, only shows the server message here, with no redirect
				// to login.
				GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, baseActivity, null);
			}
		}, null, "");
	}

	// 退出程序
	private void exitApp() {
		// Activities are finished first; killProcess then ends the app at once, so no code after
		// it runs.
		CommonTool.finishAllActivity(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		
	}
}
