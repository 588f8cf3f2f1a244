/*
 * Converts a JSON reply into T with Gson, using the Class or the Type passed to the constructor,
 * and hands it to onResponse; subclasses must implement onResponse and may override onTimeOut.
 */
package com.alnevex.nutil.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 网络请求数据返回通用处理
 * <p>
 * Title: NetWorkDataHandler
 * </p>
 */
public abstract class NetWorkDataHandler<T> {
	
	private Class<T> _class = null;
	
	private Type _type = null;
	
	/**
	 * 
	 * @param clss
	 */
	public NetWorkDataHandler(Class<T> clss){
		_class = clss;
	}
	
	public NetWorkDataHandler(Type t){
		_type = t;
	}
	
	/**
	 * 
	 * @param result
	 * @param Tag
	 */
	public abstract void onResponse(T result,String Tag);
	
	public void responseDataToObject(byte[] data,String Tag){
		
	}
	
	/**
	 * 
	 * @param gons
	 * @param json
	 */
	public void responseDataToObject(Gson gons,String json,String Tag){
		T t = null;
		if(_class!=null)
		t = gons.fromJson(json, _class);
		
		// Each constructor sets only one of the two, so with neither set onResponse receives null.
		if(_type !=null)
			t = gons.fromJson(json, _type);
		
		onResponse(t,Tag);
	}
	
	public void onTimeOut(){
		
	}
}
