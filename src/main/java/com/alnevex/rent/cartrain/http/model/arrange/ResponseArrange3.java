/*
 * Booking-order response listing the student, driving school, coach, vehicle, training date and
 * time window, status, fence, price and service text.
 */
package com.alnevex.rent.cartrain.http.model.arrange;

/***
 * 预约下单返回
 *
 */
@SuppressWarnings("ALL")
public class ResponseArrange3 {
    public String UserId;
    public String Student_Id;
    /**
     * OrderNO and Arrange_Batch_Id are added here on top of the fields ResponseArrange carries.
     */
    public String OrderNO;
    public String CardId;
    public String Name;
    public String CorpId;
    public String CorpName;
    public String CoachId;
    public String CoachName;
    public String Plateno_Color;
    public String VehicleType;
    public String TrainDate;
    public String TrainBeginTime;
    public String TrainEndTime;
    public String ArrangeId;
    public int Status;
    public long EfenceId;
    public String EfenceAddress;
    public String CreateTime;
    public String UpdateTime;
    public int SubjectType;
    public int TrainPeriod;
    public String BookTime;
    public double Price;
    public String ServiceDescription;
    public String Arrange_Batch_Id;
}
