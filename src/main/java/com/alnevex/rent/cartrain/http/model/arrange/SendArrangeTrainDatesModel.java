package com.alnevex.rent.cartrain.http.model.arrange;

/**
 * 查询教练<em>预约日期</em>时间请求信息
 **/
@SuppressWarnings("ALL")
public class SendArrangeTrainDatesModel {
    public String SessionKey;
    /**
     * Asks for the dates a coach can be booked; UserId takes priority over CardId.
     */
    public String UserId;/* String	用户标识，UserId优先于CardId	CardId	String	身份证号SubjectType	int	对应的驾照类型：1=C1；2=C2；3=C4；4=D；5=E；6=F；7=M；8=N；9=P；10=J；11=B1；12=B2;    0=其他CorpId	String	教练的驾校CoachId	String		教练标识EfenceId	long	培训区域Source	Int32	请求来源(1=Web；2=APP)*/
    public String CorpId;/*   String	用户标识，UserId优先于CardId	CardId	String	身份证号SubjectType	int	对应的驾照类型：1=C1；2=C2；3=C4；4=D；5=E；6=F；7=M；8=N；9=P；10=J；11=B1；12=B2;    0=其他CorpId	String	教练的驾校CoachId	String		教练标识EfenceId	long	培训区域Source	Int32	请求来源(1=Web；2=APP)*/
    public String CoachId;/*   String	用户标识，UserId优先于CardId	CardId	String	身份证号SubjectType	int	对应的驾照类型：1=C1；2=C2；3=C4；4=D；5=E；6=F；7=M；8=N；9=P；10=J；11=B1；12=B2;    0=其他CorpId	String	教练的驾校CoachId	String		教练标识EfenceId	long	培训区域Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/*    String	用户标识，UserId优先于CardId	CardId	String	身份证号SubjectType	int	对应的驾照类型：1=C1；2=C2；3=C4；4=D；5=E；6=F；7=M；8=N；9=P；10=J；11=B1；12=B2;    0=其他CorpId	String	教练的驾校CoachId	String		教练标识EfenceId	long	培训区域Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * SubjectType code: 1=C1, 2=C2, 3=C4, 4=D, 5=E, 6=F, 7=M, 8=N, 9=P, 10=J, 11=B1, 12=B2,
     * 0=other. Note that it is not the licence letter itself.
     */
    public int SubjectType;/*  String	用户标识，UserId优先于CardId	CardId	String	身份证号SubjectType	int	对应的驾照类型：1=C1；2=C2；3=C4；4=D；5=E；6=F；7=M；8=N；9=P；10=J；11=B1；12=B2;    0=其他CorpId	String	教练的驾校CoachId	String		教练标识EfenceId	long	培训区域Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * EfenceId is the training area.
     */
    public long EfenceId;/*    String	用户标识，UserId优先于CardId	CardId	String	身份证号SubjectType	int	对应的驾照类型：1=C1；2=C2；3=C4；4=D；5=E；6=F；7=M；8=N；9=P；10=J；11=B1；12=B2;    0=其他CorpId	String	教练的驾校CoachId	String		教练标识EfenceId	long	培训区域Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * Source: 1=Web, 2=APP.
     */
    public int Source;/* 	Source	Int32	请求来源(1=Web；2=APP)*/
}
