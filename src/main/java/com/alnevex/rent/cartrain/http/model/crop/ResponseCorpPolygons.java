package com.alnevex.rent.cartrain.http.model.crop;

import java.util.List;

// Center_Lon      中心点经度              double
//	Center_Lat      中心点纬度              double
//	BelongArea      所属区域描述            string
//	Polygon_Name    学车点名称              string
//	Polygon_Address 学车点详细地址          string
//	Corp_Id         驾校ID                string
//	Polygon_Id      电子围栏ID             long
//	Max_Lon         最大经度                double
//	Max_Lat         最大纬度                double
//	Min_Lon         最小经度                double
//	Min_Lat         最小纬度                double
//	EfencePics[]    电子围栏图片 路径      List<string>

public class ResponseCorpPolygons {
    /**
     * The centre point and the min/max bounds are in longitude and latitude degrees, held as
     * doubles.
     */
    public double Center_Lon;
    public double Center_Lat;
    public String BelongArea;
    public String Polygon_Name;
    public String Polygon_Address;
    public String Corp_Id;
    /**
     * Polygon_Id is a long, and OrderInfo.EfenceId is a long too.
     */
    public long Polygon_Id;
    /**
     * The Max and Min fields give the fence's bounding box; a point outside them is outside the
     * fence.
     */
    public double Max_Lon;
    public double Max_Lat;
    public double Min_Lon;
    public double Min_Lat;
    /**
     * EfencePics holds picture paths and may be empty.
     */
    public List<String> EfencePics;
}
