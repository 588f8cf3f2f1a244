// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.http;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private Map<String, String> data = new HashMap<String, String>();

    public void putData(String key, String value) {
        data.put(key, value);
    }
}
