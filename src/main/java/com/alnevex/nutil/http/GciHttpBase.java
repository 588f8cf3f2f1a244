/*
 * Base for the HTTP clients: picks a transport from the api model and shows an optional loading
 * dialog. It wraps the caller's callback so transport errors offer a retry dialog and completion
 * closes the loading view. The constructor fixes the server, loading style and timeout, which both
 * sendMessage overloads use for every request. The wrapper asks the caller's callback first, and a
 * true answer from OnHttpError or OnComplete suppresses the default dialog or the loading cancel.
 */
package com.alnevex.nutil.http;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.nutil.dialog.GciDialogManager2;
import com.alnevex.nutil.http.net.HttpBaseServer;
import com.alnevex.nutil.http.net.HttpWebApiJsonServer;
import com.alnevex.nutil.http.net.IGciHttpServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * @类介绍：HTTP请求最基类
 */
public abstract class GciHttpBase {
    public static final int MODEL_HTTP_POS = 1;
    public static final int MODEL_HTTP_POST_WEB_API = 2;
    /**
     * Any value other than the two constants, including the default 0, falls back to
     * HttpBaseServer in the constructor.
     */
    private int api_model = 0;
    private IGciHttpServer server;
    /**
     * Chooses the loading style: true uses GciDialogManager, false uses GciDialogManager2.
     */
    private boolean isMsg = false;
    /**
     * Passed unchanged to every server call by both sendMessage overloads.
     */
    private int _timeout;

    public GciHttpBase(int timeout, int api_model) {
        // Defaults to the GciDialogManager2 loading style.
        this(timeout, api_model, false);
    }

    public GciHttpBase(int timeout, int api_model, boolean isMessageLoading) {
        _timeout = timeout;
        this.api_model = api_model;
        isMsg = isMessageLoading;
        switch (this.api_model) {
            case MODEL_HTTP_POS:
                server = new HttpBaseServer();
                break;
            case MODEL_HTTP_POST_WEB_API:
                server = new HttpWebApiJsonServer();
                break;
            default:
                server = new HttpBaseServer();
                break;
        }

    }

    /**
     * @param url          请求地址
     * @param baseargs     上传到服务器的参数
     * @param act          加载框挂载的activity
     * @param callback     回调
     * @param loadmessage  加载框字体
     */
    public void sendMessage(String url, Object baseargs, BaseActivity act, HttpBaseServer.OnHttpResposeCallBack callback,
                            String loadmessage) {
        L.e("SendMessage");
        if (isMsg) {
            String loadtext = "数据提交中..";
            // The default text is used only for an empty non-null message. For example,
            // loadmessage "" with an activity shows "数据提交中..", while null shows no loading at all.
            if (loadmessage != null && !"".equals(loadmessage))
                loadtext = loadmessage;
            if (act != null && loadmessage != null)
                GciDialogManager.getInstance().showLoading(loadtext, act);
        } else {
            // In this style any non-null message, even "", shows loading, and the activity is
            // passed on as given, null included.
            if (loadmessage != null)
                GciDialogManager2.getInstance().showLoading(loadmessage, act, null);
        }
        L.e("ShowLoading");
        server.SendMessage(url, baseargs, new HttpBaseServer.OnHttpResposeCallBack() {

            @Override
            public void OnReponse(int code, String response) {
                if (null != callback)
                    callback.OnReponse(code, response);

            }

            @Override
            public boolean OnHttpError(Exception ex) {
                // The stack traces of ex and each chained cause are gathered into one string for
                // the log.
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
                L.e("错", result);
                boolean isEnableDefaultAction = false;
                if (callback != null) {
                    isEnableDefaultAction = callback.OnHttpError(ex);
                }
                // The retry dialog needs an activity, so without one an error is only logged and
                // passed to the callback.
                if (act != null && !isEnableDefaultAction) {
                    GciDialogManager.getInstance().showComfire("提示", "请求超时", new String[]{"重试", "取消"}, false,
                            new OnComfireListener() {

                                @Override
                                public void onClickOK() {
                                    // Retry re-enters this overload with the same arguments, so
                                    // loading is shown again and a fresh wrapper handles the new
                                    // attempt.
                                    GciHttpBase.this.sendMessage(url, baseargs, act, callback, loadmessage);

                                }

                                @Override
                                public void onClickCanl() {
                                    if (callback != null)
                                        callback.OnTimeOutComfireCancel();

                                }
                            }, act);
                }
                return isEnableDefaultAction;
            }

            @Override
            public boolean OnComplete() {
                boolean isEnableDefaultAction = false;
                if (null != callback)
                    isEnableDefaultAction = callback.OnComplete();
                // Loading is closed through the activity, so with a null activity nothing is
                // closed here.
                if (act != null && !isEnableDefaultAction)
                    act.canelLoading();
                return isEnableDefaultAction;
            }

            // Left empty because cancellation reaches the caller through the retry dialog's
            // onClickCanl instead.
            @Override
            public void OnTimeOutComfireCancel() {
            }
        }, _timeout);
    }

    /**
     * 普通网络请求，不显示加载框
     */
    public void sendMessage(String url, Object args, HttpBaseServer.OnHttpResposeCallBack response) {

        // No loading dialog, no wrapping and no retry: the given callback goes straight to the
        // server.
        server.SendMessage(url, args, response, _timeout);
    }
}
