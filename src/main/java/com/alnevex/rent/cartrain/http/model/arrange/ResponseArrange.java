package com.alnevex.rent.cartrain.http.model.arrange;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class ResponseArrange implements Serializable {
    private static final long serialVersionUID = 1L;
    public String UserId;
    public String Student_Id;
    public String CardId;
    public String Name;
    public String CorpId;
    public String CorpName;
    public String CoachId;
    public String CoachName;
    public String Plateno_Color;
    public String VehicleType;
    /**
     * Per the note below the class, TrainDate is yyyy-MM-dd, and the begin and end times are
     * separate strings.
     */
    public String TrainDate;
    public String TrainBeginTime;
    public String TrainEndTime;
    public String ArrangeId;
    public int Status;
    /**
     * EfenceId matches Polygon_Id in ResponseArrangeEfences.
     */
    public long EfenceId;
    public String EfenceAddress;
    public String CreateTime;
    public String UpdateTime;
    public int SubjectType;
    public int TrainPeriod;
    public String BookTime;
    public double Price;
    public String ServiceDescription;
}/*ApiBook
 预约时间Name String	姓名CardId	String	身份证号CorpName	String	驾校名称CoachName	String	教练名称Plateno_Color	String	车牌号码VehicleType	String	车辆类型TrainDate	String	培训日期 (yyyy-MM-dd)TrainBeginTime	String	培训开始时间TrainEndTime	String	培训结束时间*/
