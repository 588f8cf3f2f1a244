package com.alnevex.rent.cartrain.http.model.crop;

public class CoachInfo {

    //  Name                                教练名字以及编号    string
    //	Star                            评分(0-10)幅度值      int
    //	Gender                          性别                  string
    //	Teach_Vehicle_Type  			培训车型 			string
    //  Tech_Cert_NO 					教练证号 			string
    //  Teach_Age 						教练教龄 			string
    //  Coach_CreditLevel 				教练信用等级 		string
    //  CommentInfo 					‘comment_type1，num1；comment_type2，num2;.... ’ 类型1，数量；类型2,数量;以此类推。数量各上报方统计计算后上报(string)
    //	OrderTotal 						总订单数					int
    //	OrderComplete 					完成订单数				int
    //	AvgScore 						平均分数					double
    //	CoachPic 						教练图片					string
    //	CardId 							教练身份证卡号 			string
    //	Description 					教练描述					string
    //	Corp_Name 						教练所属驾校名 			string
    //	Corp_Id							所属驾校Id				string
    //	CoachId							教练Id					string
    //	Status							教练状态 				int
    //  Birth_Date                      教练出生日期 			string
    //	Mobile 							教练联系电话 			string
    //	Native_Place 					教练所属户籍地 			string
    //	Phone 							固定电话					string
    //	Password 						登录密码					string
    //	UserId 							用户Id					string

    public String Name;
    /**
     * Star is an int on a 0 to 10 scale, so half-star values must be scaled, not stored as
     * fractions.
     */
    public int Star;
    public String Gender;
    public String Teach_Vehicle_Type;
    public String Tech_Cert_NO;
    public String Teach_Age;
    public String Coach_CreditLevel;
    /**
     * CommentInfo is one packed string of type,count pairs separated by semicolons, and callers
     * must split it themselves.
     */
    public String CommentInfo;
    public int OrderTotal;
    public int OrderComplete;
    public double AvgScore;
    public String CoachPic;
    public String CardId;
    public String Description;
    public String Corp_Name;
    public String Corp_Id;
    /**
     * Corp_Num has no entry in the field table above, unlike its neighbours.
     */
    public String Corp_Num;
    public String CoachId;
    public int Status;
    public String Birth_Date;
    public String Mobile;
    public String Native_Place;
    public String Phone;
    public String Password;
    public String UserId;

    /**
     * TeachAge is an int and sits apart from the string Teach_Age; the two are separate fields and
     * are never kept in step here.
     */
    public int TeachAge;

}
