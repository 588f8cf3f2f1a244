package com.alnevex.rent.cartrain.http.model.arrange;

@SuppressWarnings("ALL")
public class ResponseArrangeEfences {
	public long Polygon_Id;
	public String Polygon_Name;
	public String Polygon_Address;
	public String Corp_Id;
	public String BelongArea;
	/**
	 * Min and Max give the bounding rectangle; Center_Lon and Center_Lat give a single point for
	 * showing it on a map.
	 */
	public double Min_Lon;
	public double Max_Lon;
	public double Min_Lat;
	public double Max_Lat;
	public double Center_Lon;
	public double Center_Lat; 
}
/*APIArrangeEfences
 预约培训范围
  编号	类型	备注
  CardId	String	身份证号，当查询来源UserType=1时，UserId可为空
  Polygon_Id	long	考点编号
  Polygon_Name	String	考点名称
  Polygon_Address	String	绑定地址
  Corp_Id	String	驾校
  BelongArea	String	所属地区
  Min_Lon	Double	最小经度
  Max_Lon	Double	最大经度
  Min_Lat	Double	最小纬度
  Max_Lat	Double	最大纬度
  Center_Lon	Double	中心点经度
  Center_Lat	Double	中心点纬度*/
