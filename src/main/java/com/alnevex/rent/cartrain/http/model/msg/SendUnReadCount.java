package com.alnevex.rent.cartrain.http.model.msg;

// 人参数：
// Source    来源    int
// UserId    用户Id   string
// UserType  用户类型  int    // 1:学员 2 教练
// SessionKey Session private key string    string


public class SendUnReadCount {
    public int Source;
    public String UserId;
    /**
     * UserType is 1 for a trainee and 2 for a coach.
     */
    public int UserType;
    public String SessionKey;
}
