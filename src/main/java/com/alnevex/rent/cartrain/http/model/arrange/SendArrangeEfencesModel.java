package com.alnevex.rent.cartrain.http.model.arrange;

/**
 * 查询教练<em>培训范围</em>请求信息
 **/
@SuppressWarnings("ALL")
public class SendArrangeEfencesModel {
    public String SessionKey;
    /**
     * Asks for training areas for a coach on a date; UserId takes priority over CardId.
     */
    public String UserId;/*String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CoachId	String	教练编号TrainDate	String	预约时间SubjectType	int	驾照类型Source	Int32	请求来源(1=Web；2=APP)*/
    public String CorpId;/*String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CoachId	String	教练编号TrainDate	String	预约时间SubjectType	int	驾照类型Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/*String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CoachId	String	教练编号TrainDate	String	预约时间SubjectType	int	驾照类型Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * CoachId and TrainDate narrow the areas to that coach's schedule.
     */
    public String CoachId;/*String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CoachId	String	教练编号TrainDate	String	预约时间SubjectType	int	驾照类型Source	Int32	请求来源(1=Web；2=APP)*/
    public String TrainDate;/*String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CoachId	String	教练编号TrainDate	String	预约时间SubjectType	int	驾照类型Source	Int32	请求来源(1=Web；2=APP)*/
    public int SubjectType;/*String	用户标识，UserId优先于CardIdCorpId	String	教练驾校CoachId	String	教练编号TrainDate	String	预约时间SubjectType	int	驾照类型Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * Source: 1=Web, 2=APP.
     */
    public int Source;/* Source	Int32	请求来源(1=Web；2=APP)*/
}
