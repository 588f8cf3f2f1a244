package com.alnevex.rent.cartrain.http.model.comment;

import java.util.List;

@SuppressWarnings("ALL")
public class ResponseCorpScoreCommentInfo {
    public long PageSize;
    public long PageIndex;
    public long TotalRecord;
    public List<CorpScoreCommentInfo> Items;
}
/*包含在APICommentCorpGetCorpScoreCommentInfo
 试员评论驾校
  PageSize	long	每页记录数
  PageIndex	long	页码
  TotalRecord	long	总记录数
  Items	CorpScoreCommentInfo[]	评论<em>驾校</em>详细实体*/
