package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendCorpScoreCommentInfo {
    public String CorpId;/*CorpId	String	驾校标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
    public int PageSize;/*CorpId	String	驾校标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
    public int PageIndex;/*CorpId	String	驾校标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;/*CorpId	String	驾校标识PageSize	int	每页记录数PageIndex	int	页码Source	Int32	请求来源(1=Web；2=APP)*/
}
