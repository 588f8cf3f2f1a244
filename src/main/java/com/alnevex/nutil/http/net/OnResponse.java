/*
 * Callback base whose begin, error, timeout and completion hooks do nothing by default; only res
 * must be implemented.
 */
package com.alnevex.nutil.http.net;

public abstract class OnResponse {

    public void onbegin() {

    }

    public void error(int errcode, String errmsg) {

    }

    public void ontimeout() {

    }

    public void oncomplete() {

    }

    public abstract void res(String cmd, Object data);
}
