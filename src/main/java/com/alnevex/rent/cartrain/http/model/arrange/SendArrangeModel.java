package com.alnevex.rent.cartrain.http.model.arrange;

/**
 * 查询教练<em>预约信息</em>请求信息
 **/
@SuppressWarnings("ALL")
public class SendArrangeModel {
    public String SessionKey;
    /**
     * Asks for a coach's booking slots; UserId takes priority over CardId.
     */
    public String UserId;/***String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CardId	String	身份证号EfenceId	long	选择考点TrainDate	String	预约时间yyyy-MM-ddSubjectType	int	驾照类型CoachId	String	教练标识Source	Int32	请求来源(1=Web；2=APP)**/
    public String CorpId;/***String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CardId	String	身份证号EfenceId	long	选择考点TrainDate	String	预约时间yyyy-MM-ddSubjectType	int	驾照类型CoachId	String	教练标识Source	Int32	请求来源(1=Web；2=APP)**/
    public String CardId;/***String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CardId	String	身份证号EfenceId	long	选择考点TrainDate	String	预约时间yyyy-MM-ddSubjectType	int	驾照类型CoachId	String	教练标识Source	Int32	请求来源(1=Web；2=APP)**/
    /**
     * EfenceId is the chosen area, matching Polygon_Id.
     */
    public long EfenceId;/***String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CardId	String	身份证号EfenceId	long	选择考点TrainDate	String	预约时间yyyy-MM-ddSubjectType	int	驾照类型CoachId	String	教练标识Source	Int32	请求来源(1=Web；2=APP)**/
    /**
     * TrainDate must be yyyy-MM-dd.
     */
    public String TrainDate;
    public int SubjectType;/***String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CardId	String	身份证号EfenceId	long	选择考点TrainDate	String	预约时间yyyy-MM-ddSubjectType	int	驾照类型CoachId	String	教练标识Source	Int32	请求来源(1=Web；2=APP)***/
    /**
     * CoachId selects whose schedule is queried.
     */
    public String CoachId;/***String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CardId	String	身份证号EfenceId	long	选择考点TrainDate	String	预约时间yyyy-MM-ddSubjectType	int	驾照类型CoachId	String	教练标识Source	Int32	请求来源(1=Web；2=APP)**/
    /**
     * Source: 1=Web, 2=APP.
     */
    public int Source;/***String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CardId	String	身份证号EfenceId	long	选择考点TrainDate	String	预约时间yyyy-MM-ddSubjectType	int	驾照类型CoachId	String	教练标识Source	Int32	请求来源(1=Web；2=APP)**/
}
