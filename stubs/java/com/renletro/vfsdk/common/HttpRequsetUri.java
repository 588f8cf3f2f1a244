// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.common;

public class HttpRequsetUri {

    private static HttpRequsetUri instance;

    public String MemberDoUri = "http://127.0.0.1/member.do";

    public static synchronized HttpRequsetUri getInstance() {
        if (instance == null) {
            instance = new HttpRequsetUri();
        }
        return instance;
    }
}
