package com.alnevex.rent.cartrain.http.model.arrange;

/**
 * 查询教练请求信息
 **/
@SuppressWarnings("ALL")
public class SendArrangeCoachsModel {
    public String SessionKey;
    /**
     * Either UserId or CardId identifies the user; UserId wins when both are set.
     */
    public String UserId;/* CardId	String	身份证号，UserId优先于CardIdCorpId	String	教练驾校，可空，可查所有或者按驾校查询EfenceId	long	选择考点TrainDate	String	预约时间SubjectType	int	驾照类型SortField	int	排序字段（1=所属驾校；2=姓名）Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * May be empty to search coaches from every school, or set to filter by one school.
     */
    public String CorpId;/* CardId	String	身份证号，UserId优先于CardIdCorpId	String	教练驾校，可空，可查所有或者按驾校查询EfenceId	long	选择考点TrainDate	String	预约时间SubjectType	int	驾照类型SortField	int	排序字段（1=所属驾校；2=姓名）Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/* CardId	String	身份证号，UserId优先于CardIdCorpId	String	教练驾校，可空，可查所有或者按驾校查询EfenceId	long	选择考点TrainDate	String	预约时间SubjectType	int	驾照类型SortField	int	排序字段（1=所属驾校；2=姓名）Source	Int32	请求来源(1=Web；2=APP)*/
    public long EfenceId;/* CardId	String	身份证号，UserId优先于CardIdCorpId	String	教练驾校，可空，可查所有或者按驾校查询EfenceId	long	选择考点TrainDate	String	预约时间SubjectType	int	驾照类型SortField	int	排序字段（1=所属驾校；2=姓名）Source	Int32	请求来源(1=Web；2=APP)*/
    public String TrainDate;
    public int SubjectType;/* CardId	String	身份证号，UserId优先于CardIdCorpId	String	教练驾校，可空，可查所有或者按驾校查询EfenceId	long	选择考点TrainDate	String	预约时间SubjectType	int	驾照类型SortField	int	排序字段（1=所属驾校；2=姓名）Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * SortField: 1 sorts by school, 2 by name.
     */
    public int SortField;/* CardId	String	身份证号，UserId优先于CardIdCorpId	String	教练驾校，可空，可查所有或者按驾校查询EfenceId	long	选择考点TrainDate	String	预约时间SubjectType	int	驾照类型SortField	int	排序字段（1=所属驾校；2=姓名）Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * Source: 1=Web, 2=APP, as in the other request models.
     */
    public int Source;/* Source	Int32	请求来源(1=Web；2=APP)*/
}
