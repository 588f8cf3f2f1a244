/*
 * Callback variant that parses the payload into a List of T, using the Type given at construction,
 * and delivers it to the list form of res. Both doVoid forms are replaced, so the base class's
 * single-object parsing is not used here.
 */
package com.alnevex.nutil.http;

import com.alnevex.nutil.comm.CommonTool;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;

public abstract class OnArrayListHttpResponse<T> extends OnHttpResponse<T> {
	private Type _type = null;

	public OnArrayListHttpResponse(Type type) {
		// The base class's target types stay null; parsing here relies only on _type.
		super((Class) null);
		_type = type;
	}

	/**
	 * The single-object res is left empty, so GciController's res(null, null) for an empty body
	 * does nothing for this callback.
	 */
	@Override
	public void res(T response, Object send) {

	}

	@Override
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
		// Returning false lets GciHttpBase show its retry dialog.
		return false;
	}

	@Override
	public void doVoid(Object jsonObject, Object send) {
		// The payload is round-tripped through JSON so that whatever object Gson built for the
		// wrapper field becomes a List of T. Parse errors sit outside the try and leave doVoid;
		// only exceptions from res become onBillError with code 0.
		String json = CommonTool.gson.toJson(jsonObject);
		List<T> obj = CommonTool.gson.fromJson(json, _type);
		try {
			this.res(obj, send);
		} catch (Exception e) {
			onBillError(0, e.getMessage(), send);
		}

	}

	@Override
	public void doVoid(String json, Object send) {
		List<T> obj = CommonTool.gson.fromJson(json, _type);
		try {
			this.res(obj, send);
		} catch (Exception e) {
			onBillError(0, e.getMessage(), send);
		}

	}

	@Override
	public boolean onComplete() {
		return false;
	}

	@Override
	public void OnTimeOutComfireCancel() {

	}

	/**
	 * 结果正常返回
	 */
	public abstract void res(List<T> response, Object send);

	/**
	 * 结果异常返回
	 */
	@Override
	public abstract void onBillError(int errorCode, String errorMessage, Object send);

}
