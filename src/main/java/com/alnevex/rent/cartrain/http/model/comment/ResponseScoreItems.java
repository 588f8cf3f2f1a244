package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class ResponseScoreItems {
    /**
     * A scoring item; MaxScore caps the score a user may give it, and ItemOrder sets its display
     * order.
     */
    public String ItemId;/*编号	类型	备注ItemId	String	指标项标识ItemStage	Int	评论阶段ItemOrder	Int	指标项顺序MaxScore	Int	最大分数ItemTitle	String	指标项标题*/
    public int ItemStage;/*编号	类型	备注ItemId	String	指标项标识ItemStage	Int	评论阶段ItemOrder	Int	指标项顺序MaxScore	Int	最大分数ItemTitle	String	指标项标题*/
    public int ItemOrder;/*编号	类型	备注ItemId	String	指标项标识ItemStage	Int	评论阶段ItemOrder	Int	指标项顺序MaxScore	Int	最大分数ItemTitle	String	指标项标题*/
    public int MaxScore;/*编号	类型	备注ItemId	String	指标项标识ItemStage	Int	评论阶段ItemOrder	Int	指标项顺序MaxScore	Int	最大分数ItemTitle	String	指标项标题*/
    public String ItemTitle;/*编号	类型	备注ItemId	String	指标项标识ItemStage	Int	评论阶段ItemOrder	Int	指标项顺序MaxScore	Int	最大分数ItemTitle	String	指标项标题*/
}
