package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendCoachScoreCommentInfo {
    public String CoachId;/*编号	类型	备注CoachId	String	教练标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
    public int PageSize;/*编号	类型	备注CoachId	String	教练标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * PageIndex is the page number and PageSize the rows per page.
     */
    public int PageIndex;/*编号	类型	备注CoachId	String	教练标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;/*编号	类型	备注CoachId	String	教练标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
}
