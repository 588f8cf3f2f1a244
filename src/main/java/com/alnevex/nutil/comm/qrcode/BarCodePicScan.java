/*
 * Declares an empty public class with no fields or methods.
 */
package com.alnevex.nutil.comm.qrcode;

public class BarCodePicScan {

}
