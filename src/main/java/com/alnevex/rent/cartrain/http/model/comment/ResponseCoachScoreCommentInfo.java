package com.alnevex.rent.cartrain.http.model.comment;

import java.util.List;

@SuppressWarnings("ALL")
public class ResponseCoachScoreCommentInfo {
    public long PageSize;
    public long PageIndex;
    public long TotalRecord;
    public List<CoachScoreCommentInfo> Items;
}
/*包含在APICommentCoachGetCoachScoreCommentInfo
 试员评论教练
  编号	类型	备注
  PageSize	long	每页记录数
  PageIndex	long	页码
  TotalRecord	long	总记录数
  Items	CoachScoreCommentInfo[]	评论<em>教练</em>详细实体*/
