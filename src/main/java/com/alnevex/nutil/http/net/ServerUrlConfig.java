/*
 * Holds a static server URL, initially empty, which can only be read through the getter.
 */
package com.alnevex.nutil.http.net;

public class ServerUrlConfig {

    private static String _serverurl = "";

    public static String getServerUrl() {
        return _serverurl;
    }

}
