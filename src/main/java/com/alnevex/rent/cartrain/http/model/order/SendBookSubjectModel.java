package com.alnevex.rent.cartrain.http.model.order;

import java.util.List;

//参数：
//    CardId    身份证ID          string
//	ArrangeIds   预约时间段ID     string (最少1个，最多2个，只能取2个连着的)
//	SubjectType  科目(分2科，3科)  int
//  Source      来源              int
//  SessionKey  Seesion key      string
//  UserId      用户Id           string

public class SendBookSubjectModel {
    public String CardId;
    /**
     * The header allows one or two ArrangeIds, and two only when the slots are consecutive.
     */
    public List<String> ArrangeIds;
    public int SubjectType;
    public int Source;
    public String SessionKey;
    public String UserId;
}
