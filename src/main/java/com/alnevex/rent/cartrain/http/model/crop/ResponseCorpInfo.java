package com.alnevex.rent.cartrain.http.model.crop;

import java.util.List;

//  Corp_Id         驾校ID                string
//	Corp_Name       驾校名字              string
//	CorpLogo        驾校LOGO              string
// Contact_Phone    联系人电话            string
//	Contact_Mobile  联系人手机号           string
//	Corp_CreditLevel 校信用等级            string
//	AvgScore        平均评论分数           double
//	CorpPics[]    驾校图片             List<string>
//	CorpPic         驾校默认展示图片       string
//	Manage_Addr     驾校管理机构地址       string
//	Law_Person      驾校法人              string
//	Description     驾校描述              string
//	Enroll_Quota    该驾校可招学员数量      int

public class ResponseCorpInfo {
    /**
     * Field names must match the JSON keys exactly; Corp_CreditLevel sits last but maps by name,
     * not position.
     */
    public String Corp_Id;
    public String Corp_Name;
    public String CorpLogo;
    public String Contact_Phone;
    public String Contact_Mobile;
    public double AvgScore;
    /**
     * CorpPics holds every picture, while CorpPic is the single default one to display.
     */
    public List<String> CorpPics;
    public String CorpPic;
    public String Manage_Addr;
    public String Law_Person;
    public String Description;
    /**
     * Enroll_Quota counts how many more trainees this school may enrol.
     */
    public int Enroll_Quota;
    public String Corp_CreditLevel;
}
