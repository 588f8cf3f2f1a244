/*
 * Holds shared string constants: return-code keys used for network-error navigation, and a command
 * name used for root access.
 */
package com.alnevex.nutil;

/**
 * @Title:Constants.java
 * @Description:系统常用的静态属性
 */
public class Constants {


    public static final String RETURNCODE_MOVE_PACKAGE = "returnCode_move_package:"; //跳转网络错误的返回码

    // 网络访问前跳转以及提示
    public static final String RETURN_CODE_ERROR = "return_code_error";

    /**
     * -----SU ROOT授权命令可运行-----
     */
    public static final String ROOT_SU = "zlsu";


}
