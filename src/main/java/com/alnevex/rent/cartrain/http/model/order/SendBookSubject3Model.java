package com.alnevex.rent.cartrain.http.model.order;

import java.util.List;

//参数：
//  CardId   身份证ID              string
//	ArrangeIds   预约时间段IDs     string[]
//	BookTrainHour 约课小时数        int
//  Source      来源                int
//  SessionKey  Seesion key        string
//  UserId      用户Id             string

public class SendBookSubject3Model {
    public String CardId;
    /**
     * ArrangeIds lists the time-slot ids to book.
     */
    public List<String> ArrangeIds;
    /**
     * BookTrainHour gives the number of hours to book.
     */
    public int BookTrainHour;
    public int Source;
    public String SessionKey;
    public String UserId;
}
