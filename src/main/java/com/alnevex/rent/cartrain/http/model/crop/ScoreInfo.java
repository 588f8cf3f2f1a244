package com.alnevex.rent.cartrain.http.model.crop;

//  Score_name            场地名      string
//	Score                 分数        int

public class ScoreInfo {
    /**
     * Score_name names the training ground the Score belongs to.
     */
    public String Score_name;
    public int Score;
}
