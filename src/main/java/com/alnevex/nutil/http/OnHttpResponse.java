/*
 * Base callback that turns the payload from GciController into a T with Gson and passes it to res.
 * Exceptions thrown inside res are reported through onBillError. onError, onComplete and
 * OnTimeOutComfireCancel default to returning false or doing nothing, which leaves GciHttpBase's
 * retry dialog and loading cancel in effect.
 */
package com.alnevex.nutil.http;

import com.alnevex.nutil.L;
import com.alnevex.nutil.comm.CommonTool;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * 简单的响应回调
 * 
 */
public abstract class OnHttpResponse<T> {
	private Class<T> _type = null;
	private Type _mType = null;

	/**
	 * Each typed constructor sets the target type doVoid parses into; the Class one takes
	 * precedence. The no-argument one is for callers handed the answer through res directly.
	 */
	public OnHttpResponse(Class<T> _class) {
		_type = _class;
	}

	public OnHttpResponse(Type type) {
		_mType = type;
	}

	public OnHttpResponse() {
	}

	/**
	 * Returning false lets GciHttpBase show its retry dialog for transport errors.
	 */
	public boolean onError(int errocode, Exception ex) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();

		String result = writer.toString();// 此为要输出的字符串
		return false;
	}

	public void doVoid(Object jsonObject, Object send) {
		// The object read from a ResponseObject field is serialized again so it can be parsed into
		// T, which may differ from the field's declared type.
		String json = CommonTool.gson.toJson(jsonObject);
		L.d("HTTP-Response:", json);

		T obj = null;
		if (_type != null) {
			obj = CommonTool.gson.fromJson(json, _type);
		} else {
			obj = CommonTool.gson.fromJson(json, _mType);
		}
		// Only exceptions thrown by res become onBillError with code 0 and the exception's
		// message; parse errors above propagate to the caller.
		try {
			this.res(obj, send);
		} catch (Exception e) {
			onBillError(0, e.getMessage(), send);

		}
	}

	public void doVoid(String json, Object send) {
		L.d("HTTP-Response:", json);

		T obj = null;
		if (_type != null) {
			obj = CommonTool.gson.fromJson(json, _type);
		} else {
			obj = CommonTool.gson.fromJson(json, _mType);
		}
		try {
			this.res(obj, send);
		} catch (Exception e) {
			onBillError(0, e.getMessage(), send);
		}
	}

	/**
	 * False lets GciHttpBase close the loading view through the activity; returning true keeps it
	 * open.
	 */
	public boolean onComplete() {
		return false;
	}

	public void OnTimeOutComfireCancel() {

	}

	/**
	 * 结果正常返回
	 */
	public abstract void res(T response, Object send);

	/**
	 * 结果异常返回
	 */
	public abstract void onBillError(int errorCode, String errorMessage, Object send);

}
