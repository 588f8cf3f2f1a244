/*
 * Generic wrapper pairing a response code and message with a typed Data payload.
 */
package com.alnevex.rent.cartrain.http;

@SuppressWarnings("ALL")
public class BaseResponse<T> {
    public int ResponseCode;
    public String ResponseMsg;
    public T Data;
}
