/*
 * Tracks live BaseActivity instances in creation order, so code without an activity at hand can
 * reach the current one. BaseActivity adds itself in onCreate and removes itself in onDestroy.
 * Lookups scan the list under its own lock, and getLastActivity returns the enclosing
 * BaseGciActivtiyGroup when there is one. The manager also records the last resumed activity and
 * the application context taken from the first pushed activity.
 */
package com.alnevex.nutil.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciActivtiyGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GciActivityManager {
	private LinkedList<BaseActivity> _lst = new LinkedList<BaseActivity>();
	private BaseActivity _curLastShowActivity = null;
	private BaseActivity _curLastActivity = null;
	private static GciActivityManager _t;
	private Context mContext = null;
	private Context mAppContext = null;
	private GciActivityManager()
	{
		
	}
	public static GciActivityManager getInstance()
	{
		if(_t == null)
		{
			_t = new GciActivityManager();
		}
		return _t;
	}
	public void pushActivity(BaseActivity act)
	{
		synchronized(_lst)
		{
			if(mAppContext == null){
				mAppContext = act.getApplicationContext();
			}
			_lst.add(act);
		}
	}
	public void removeActivity(BaseActivity act)
	{
		synchronized(_lst)
		{
			if(_lst.size() > 0)
			{
				_lst.remove(act);
				Log.e("T", _lst.size() +"");
			}
		}
	}
	public BaseActivity getLastActivity()
	{
		BaseActivity result = null;
		if(_lst.size() > 0)
		{
			synchronized(_lst)
			{
			
				// Walks from newest to oldest and takes the first entry that is not finishing, so
				// an activity already closing is skipped.
				for(int i = _lst.size()-1;i >= 0;i--)
				{
					if(_lst.get(i)!=null && !_lst.get(i).isFinishing())
					{
						result =_lst.get(i);
						Activity temp=result.getParent();
						// When the activity runs inside an activity group, the group is returned
						// instead.
						if(temp != null && BaseGciActivtiyGroup.class.isAssignableFrom(temp.getClass()))
						{
							result = (BaseActivity) temp;
						}
						break;
					}
				}
			}
		}
		return result;
	}
	public BaseActivity getFirstActivity()
	{
		BaseActivity result = null;
		if(_lst.size() > 0)
		{
			synchronized(_lst)
			{
				result = _lst.getFirst();
			}
		}
		return result;
	}
	public BaseActivity getActivityByClassName(String classname)
	{
		BaseActivity result = null;
		synchronized(_lst)
		{
			for(int i = 0;i <_lst.size();i++)
			{
				if(_lst.get(i).getClass().getName().equals(classname))
				{
					result = _lst.get(i);
					break;
				}
			}
		}
		return result;
	}
	public int getCount()
	{
		return _lst.size();
	}
	/**
	 * 移除所有不在列表里面的activtiy
	 * @param classname
	 */
	public void finishAll(List<String> classname)
	{
		// A null list becomes empty, so every tracked activity is finished.
		if(classname == null)
		{
			classname = new ArrayList<String>();
		}
		synchronized(_lst)
		{
			for(int i = 0;i < _lst.size();i++)
			{
				if(!classname.contains(_lst.get(i).getClass().getName()))
				{
					// finish() only schedules destruction, and the entry leaves the list later in
					// onDestroy, so indexes stay stable during this loop.
					_lst.get(i).finish();
				}
			}
		}
	}
	public void setLastShowActivity(BaseActivity act)
	{
		_curLastShowActivity = act;
	}
	public BaseActivity getLastShowActivity()
	{
		return _curLastShowActivity;
	}
	public void startActivity(Intent intent)
	{
		// Starting goes through the newest unfinished activity, and getLastActivity returns null
		// when none is tracked.
		getLastActivity().startActivity(intent);
	}
	public void startActivity(Class<?> activity)
	{
		Intent intent = new Intent(getLastActivity(),activity);
		getLastActivity().startActivity(intent);
	}
	public Context getAppContext() {
		return mAppContext;
	}
	
}
