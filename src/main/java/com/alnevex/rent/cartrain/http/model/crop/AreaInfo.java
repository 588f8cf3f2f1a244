package com.alnevex.rent.cartrain.http.model.crop;

//  Canton_Code     行政县      string
//	Canton_Name     县名        string
public class AreaInfo {
    /**
     * Field names keep the wire casing with underscores, so renaming them breaks matching against
     * the JSON keys.
     */
    public String Canton_Code;
    public String Canton_Name;
}
