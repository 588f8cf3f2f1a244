package com.alnevex.rent.cartrain.http.model.order;

//  Url       Qr码网址       string

public class ResponseOrderQRUrl {
    /**
     * Address of the QR code image for an order.
     */
    public String Url;
}
