/*
 * Booking-order request: session key, user and card ids, school, coach, chosen fence, source and
 * training date.
 */
package com.alnevex.rent.cartrain.http.model.arrange;

/**
 * 预约下单请求信息
 **/
@SuppressWarnings("ALL")
public class SendArrange3Model {
    public String SessionKey;
    public String UserId;
    public String CorpId;
    public String CardId;
    public String CoachId;
    public long EfenceId;
    public int Source;
    public String TrainDate;
}
