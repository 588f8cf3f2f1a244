/*
 * One scored evaluation item: its id, its title and the score given.
 */
package com.alnevex.rent.cartrain.http.model.comment;

/**
 * 显示已评论的教练评价项
 */
@SuppressWarnings("ALL")
public class ResponseCorpUseScoreInfo {
    public String ItemId;
    public String ItemTitle;
    public double Score;
}
