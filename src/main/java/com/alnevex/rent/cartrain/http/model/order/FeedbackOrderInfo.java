package com.alnevex.rent.cartrain.http.model.order;

/*
{

	"OrderNO": "11",
	"StatusDescription": "待约课",
	"Price": 150.0,
	"SubjectType":1,
	"TrainPeriod":0.5,
    "TrainDate": "2016-01-08",
	"TrainAddress": "你好不好1",
	"TrainBeginTime": "12:00:00"
},
 */
public class FeedbackOrderInfo {
    /**
     * Mirrors the JSON sample above.
     */
    public String OrderNO;
    public String StatusDescription;
    public double Price;
    public int SubjectType;
    /**
     * TrainPeriod is an int, yet the sample sends 0.5, so fractional periods do not fit this
     * field.
     */
    public int TrainPeriod;
    public String TrainDate;
    public String TrainAddress;
    public String TrainBeginTime;
}
