package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.activity.GciActivityManager;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.AppUpdateUnit;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.MsgController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.fragment.CommentFragment;
import com.alnevex.rent.cartrain.fragment.HomeFragment;
import com.alnevex.rent.cartrain.fragment.MeFragment;
import com.alnevex.rent.cartrain.fragment.MsgFragment;
import com.alnevex.rent.cartrain.http.model.msg.ResponseUnReadCount;
import com.alnevex.rent.cartrain.http.model.msg.SendUnReadCount;
import com.alnevex.rent.cartrain.http.model.user.ResponsePersonInfo;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 程序主Activity,包含显示首页，消息，与个人中心三个界面,添加评价界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ResponsePersonInfo personInfo = new ResponsePersonInfo();
    private RelativeLayout layout_home, layout_msg, layout_me, layout_comment;
    private TextView tv_remind;

    private FragmentManager manager;
    private Fragment homeFragment;
    private Fragment msgFragment;
    private Fragment meFragment;
    private Fragment commentFragment;
    private long exitTime = 0;
    
    private ResponseUnReadCount responseUnReadCount = new ResponseUnReadCount();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        EventBus.getDefault().register(this);
        
        initControler();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	EventBus.getDefault().unregister(this);
    }
    
    @Subscriber(tag="getUnReadMsgCount")
    public void getUnReadMsgCount(String params)
    {
    	if(GroupVarManager.getIntance().loginuser != null)
    	{
    		getUnReadCount();
    	}
    }

    private void initControler() {
        tv_remind = (TextView) GetControl(R.id.tv_main_remind);
        layout_home = (RelativeLayout) GetControl(R.id.layout_main_home);
        layout_msg = (RelativeLayout) GetControl(R.id.layout_main_msg);
        layout_me = (RelativeLayout) GetControl(R.id.layout_main_me);
        layout_comment = (RelativeLayout) GetControl(R.id.layout_main_comment);
        layout_home.setOnClickListener(this);
        layout_msg.setOnClickListener(this);
        layout_me.setOnClickListener(this);
        layout_comment.setOnClickListener(this);
        AppUpdateUnit.getInstance(this).queryAppUpdate(false);
        
        if(GroupVarManager.getIntance().loginuser != null)
        {
        	getUnReadCount();
        }
        
        // 默认在首页上启动应用
        layout_home.setSelected(true);
        manager = getSupportFragmentManager();
        homeFragment = manager.findFragmentByTag("homeFragment");
        msgFragment = manager.findFragmentByTag("msgFragment");
        meFragment = manager.findFragmentByTag("meFragment");
        commentFragment = manager.findFragmentByTag("commentFragment");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            manager.beginTransaction()
                    .add(R.id.layout_main_fragment, homeFragment, "homeFragment")
                    .commit();
        }

    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        FragmentTransaction ft = manager.beginTransaction();
        hideFragments(ft);
        switch (id) {
            case R.id.layout_main_home:
                layout_home.setSelected(true);
                layout_msg.setSelected(false);
                layout_me.setSelected(false);
                layout_comment.setSelected(false);
                if (homeFragment != null) {
                    ft.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.layout_main_fragment, homeFragment,
                            "homeFragment");
                }
                break;
            case R.id.layout_main_msg:
                layout_home.setSelected(false);
                layout_msg.setSelected(true);
                layout_me.setSelected(false);
                layout_comment.setSelected(false);
                if (GroupVarManager.getIntance().loginuser == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                	tv_remind.setVisibility(View.INVISIBLE);
                    if (msgFragment != null) {
                        ft.show(msgFragment);
                        if (responseUnReadCount.Count > 0)
                        {	
                        	EventBus.getDefault().post("params", "getUnReadMsg");
                        }
                    } else {
                        msgFragment = new MsgFragment();
                        ft.add(R.id.layout_main_fragment, msgFragment,
                                "msgFragment");
                    }
                }
                break;
            case R.id.layout_main_me:
                layout_home.setSelected(false);
                layout_msg.setSelected(false);
                layout_me.setSelected(true);
                layout_comment.setSelected(false);
                if (GroupVarManager.getIntance().loginuser == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (meFragment != null) {
                        ft.show(meFragment);
                    } else {
                        meFragment = new MeFragment();
                        ft.add(R.id.layout_main_fragment, meFragment,
                                "meFragment");
                    }
                }
                break;
            case R.id.layout_main_comment:
                layout_home.setSelected(false);
                layout_msg.setSelected(false);
                layout_me.setSelected(false);
                layout_comment.setSelected(true);
                if (GroupVarManager.getIntance().loginuser == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (commentFragment != null) {
                        ft.show(commentFragment);
                    } else {
                        commentFragment = new CommentFragment();
                        ft.add(R.id.layout_main_fragment, commentFragment,
                                "commentFragment");
                    }
                }
            default:
                break;
        }
        ft.commit();

    }

    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (msgFragment != null) {
            ft.hide(msgFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
        if (commentFragment != null) {
            ft.hide(commentFragment);
        }
    }
    
    private void getUnReadCount()
    {
    	SendUnReadCount data = new SendUnReadCount();
    	data.Source = 0;
    	data.UserId = GroupVarManager.getIntance().loginuser.UserId;
    	data.UserType = 0;
    	data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
    	
    	MsgController.getInstance().doHttpTask("UnReadCount", data, this, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				responseUnReadCount = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseUnReadCount.class);
				
		        runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(responseUnReadCount.Count != 0)
						{
							tv_remind.setVisibility(View.VISIBLE);
							tv_remind.setText(responseUnReadCount.Count + "");
						}
						else if(responseUnReadCount.Count == 0)
						{
							tv_remind.setVisibility(View.INVISIBLE);
						}
					}
				});
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
            	if(errcode == 401)
            	{
            		GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
    					
    					@Override
    					public void onClickOK() {
    						Intent intent = new Intent(MainActivity.this,LoginActivity.class);
    						startActivity(intent);
    					}
    				}, MainActivity.this, null);
            	}
            	else
            	{
            		GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, MainActivity.this, null);
            	}
			}
		} , null, null);
    	
    }
    
    private void exitApp()
    {
    	if((System.currentTimeMillis() - exitTime) > 2000)
		{
			GciDialogManager.getInstance().showTextToast("再按一次退出程序", this);
			exitTime = System.currentTimeMillis();
		}
		else
		{
	    	GciActivityManager.getInstance().finishAll(null);
	    	android.os.Process.killProcess(android.os.Process.myPid());
		}
    	
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean b = false;
    	switch (keyCode) {
    		// 退出程序
    		case KeyEvent.KEYCODE_BACK:
    			exitApp();
    			b = true;
    			break;
    	}
    	
    	if(!b)
    	{
    		b = super.onKeyDown(keyCode, event);
    	}

    	return b;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if(GroupVarManager.getIntance().loginuser == null)
    	{
    		FragmentTransaction ft = manager.beginTransaction();
    		hideFragments(ft);
            layout_home.setSelected(true);
            layout_msg.setSelected(false);
            layout_me.setSelected(false);
            layout_comment.setSelected(false);
 
            ft.show(homeFragment);
            ft.commit();
    	}
    	else
    	{
    		getUnReadCount();
    	}
    }
}
