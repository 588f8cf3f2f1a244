/*
 * Maps error codes to messages in one shared, lazily created instance. Any code without its own
 * entry gets the message stored under -1.
 */
package com.alnevex.rent.cartrain.http;

import java.util.HashMap;

/**
 * 请求<em>错误</em>时的返回消息管理器
 */
@SuppressWarnings("unused")
public class HttpErrorInfo {
    private static HttpErrorInfo _h = null;

    public static HttpErrorInfo getIntance() {
        if (_h == null) {
            _h = new HttpErrorInfo();
        }
        return _h;
    }

    private HttpErrorInfo() {
        // The map already exists here even though _hash is declared below, because field
        // initializers run before the constructor body.
        _hash.put(-1, "\u03f5\u0373\ufffd\ufffd\u00e6");
    }

    private HashMap<Integer, String> _hash = new HashMap<>();


    public String getErrorMessageByCode(int errcode) {
        if (_hash.containsKey(errcode)) {
            return _hash.get(errcode);
        } else {
            return _hash.get(-1);
        }
    }

}
