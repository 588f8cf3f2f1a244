/*
 * Sends a request through the inherited sendMessage and unpacks the common outer wrapper of type F
 * before handing the inner payload to an OnHttpResponse. The constructor scans F's public fields
 * once for the response, error-code, error-message and success annotations. It keeps the matching
 * Field objects, which every later httptask call reads by reflection. httptask gets the URL from
 * the subclass's getUrl, parses a 200 body into F with Gson and lets successReponse decide the
 * outcome. It then routes either the payload to doVoid or the error code and message to
 * onBillError.
 */
package com.alnevex.nutil.http;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.http.annotation.ErrCode;
import com.alnevex.nutil.http.annotation.ErrMessage;
import com.alnevex.nutil.http.annotation.ResponseObject;
import com.alnevex.nutil.http.annotation.ResponseString;
import com.alnevex.nutil.http.annotation.SuccessBoolean;
import com.alnevex.nutil.http.net.HttpBaseServer;

import java.lang.reflect.Field;

/**
 * @类介绍：封装了HTTP请求并解析每个请求的外面一层封装。F泛型为responseModel封装试实体
 */
public abstract class GciController<F> extends GciHttpBase {
    /**
     * 解析ResponseModel外层包装的模板类
     */
    private Class<F> responseModelClass = null;
    /**
     * HTTP请求后返回的字段
     */
    private Field responseField = null;
    /**
     * Filled from the first public field carrying ErrCode; it is read with getInt, so the field
     * must be readable as an int.
     */
    private Field errCodeField = null;
    private Field successBooleanField = null;
    private Field errMessageField = null;
    private int responseModel = 0;// 0表示字段返回的是String，1表示字段返回的是一个实体

    public GciController(int timeout, int api_model, boolean isMessageLoading, Class<F> reponsemodel) {
        super(timeout, api_model, isMessageLoading);
        responseModelClass = reponsemodel;
        // Must run after responseModelClass is assigned, since initField reads it; a null class
        // here fails on getFields.
        initField();
    }

    /**
     * 初始化responseModelClass中设置的注解
     */
    private void initField() {
        // getFields returns only public fields, inherited public ones included, so annotations on
        // non-public fields of F are never found.
        Field[] fields = responseModelClass.getFields();
        for (int i = 0; i < fields.length; i++) {
            // The first field with ResponseString or ResponseObject wins. The continue statements
            // stop one field from taking two roles, so a field annotated both as response and as
            // error code is used only as the response field.
            if (responseField == null) {
                ResponseString resstring = fields[i].getAnnotation(ResponseString.class);
                if (resstring != null) {
                    responseField = fields[i];
                    responseModel = 0;
                    continue;
                } else {
                    ResponseObject resobj = fields[i].getAnnotation(ResponseObject.class);
                    if (resobj != null) {
                        responseField = fields[i];
                        responseModel = 1;
                        continue;
                    }
                }
            }
            // Same first-match rule as the response field: once set, later fields with this
            // annotation are ignored.
            if (errCodeField == null) {
                ErrCode errcode = fields[i].getAnnotation(ErrCode.class);
                if (errcode != null) {
                    errCodeField = fields[i];
                    continue;
                }
            }
            if (errMessageField == null) {
                ErrMessage errmsg = fields[i].getAnnotation(ErrMessage.class);
                if (errmsg != null) {
                    errMessageField = fields[i];
                    continue;
                }
            }
            // Checked last, so a field becomes the success flag only if it took none of the
            // earlier roles.
            if (successBooleanField == null) {
                SuccessBoolean success = fields[i].getAnnotation(SuccessBoolean.class);
                if (success != null) {
                    successBooleanField = fields[i];
                }
            }
        }
    }

    /**
     * @param functionno   接口的方法名
     * @param data         附加上去的参数
     * @param act          打开loading对话框的activity
     * @param callback     回调接口
     * @param loadmessage  loding时候的文字
     * @param <C>          回调的结果类型
     */
    public <C> void httptask(String functionno, Object data, BaseActivity act, OnHttpResponse<C> callback, String loadmessage) {
        // The subclass maps the function name to the full URL; loading handling then comes from
        // GciHttpBase.
        String url = getUrl(functionno);
        sendMessage(url, data, act, new HttpBaseServer.OnHttpResposeCallBack() {

            @Override
            public void OnReponse(final int code, String response) {
                if (code == 200) // 服务器运行正常
                {
                    // An empty body skips parsing and goes to res(null, null) below; any other
                    // text, including non-JSON, is handed to Gson.
                    if (!"".equals(response)) {
                        F res = null;

                        try {
                            res = CommonTool.gson.fromJson(response, responseModelClass);
                        } catch (Exception e) {
                            // Parse failures are reported with code 1, distinct from the HTTP
                            // status passed on non-200 replies and the 0 used for transport
                            // errors.
                            if (callback != null)
                                callback.onError(1, new Exception("JSON转换错误-" + response));
                            return;
                        }

                        // Success is decided by the subclass alone; the annotated success field is
                        // not consulted here.
                        if (successReponse(res)) {
                            // If F has no response field, a successful reply reaches the callback
                            // through neither doVoid nor res.
                            if (callback != null && responseField != null) {
                                // If reading the field fails, "{}" is passed on. If the field
                                // reads as null, mode 0 passes the string "null".
                                Object o1 = new String("{}");
                                try {
                                    o1 = responseField.get(res);
                                } catch (Exception e) {
                                }

                                // In mode 0, a field holding the text "[1,2]" reaches
                                // doVoid(String) unchanged, and a null field becomes "null", which
                                // Gson parses to a null result. Mode 1 passes the field object
                                // itself, which doVoid turns back into JSON.
                                if (responseModel == 0)
                                    callback.doVoid(String.valueOf(o1), data);
                                else
                                    callback.doVoid(o1, data);
                            }
                        } else if (callback != null) {
                            int errcode = 0;
                            String errmsg = "";
                            // Both reads share one try, so if reading the code throws, the message
                            // is never read and onBillError gets 0 and "". A null message value
                            // also throws on toString and leaves errmsg as "".
                            try {
                                if (errCodeField != null) {
                                    errcode = errCodeField.getInt(res);
                                }
                                if (errMessageField != null) {
                                    errmsg = errMessageField.get(res).toString();
                                }
                            } catch (Exception e) {
                            }
                            callback.onBillError(errcode, errmsg, data);
                        }

                    } else {
                        // 空数据
                        if (callback != null)
                            callback.res(null, null);
                    }
                } else // 服务器异常
                {
                    // Any status other than 200 reaches onError with that status, for example 500
                    // gives onError(500, ...).
                    if (callback != null)
                        callback.onError(code, new Exception("服务器出现异常"));

                }
            }

            @Override
            public boolean OnHttpError(Exception ex) {
                boolean result = false;
                if (callback != null) {
                    // The callback's answer goes back to GciHttpBase, where true suppresses the
                    // retry dialog.
                    result = callback.onError(0, ex);
                }

                return result;
            }

            @Override
            public boolean OnComplete() {
                boolean result = false;
                if (callback != null) {
                    // Likewise, true here stops GciHttpBase from closing the loading view.
                    result = callback.onComplete();
                }
                return result;
            }

            @Override
            public void OnTimeOutComfireCancel() {
                if (callback != null) {
                    // Reached when the user picks cancel in the retry dialog shown by GciHttpBase.
                    callback.OnTimeOutComfireCancel();
                }

            }
        }, loadmessage);
    }

    /**
     * 是否响应成功了
     */
    public abstract boolean successReponse(F response);

    /**
     * 获取请求的路径
     */
    public abstract String getUrl(String funcationNo);

}
