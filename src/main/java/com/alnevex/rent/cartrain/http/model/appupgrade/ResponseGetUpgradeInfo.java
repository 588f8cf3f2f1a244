package com.alnevex.rent.cartrain.http.model.appupgrade;

@SuppressWarnings("ALL")
public class ResponseGetUpgradeInfo {
    public String AppId;
    public String CreateTime;/*String	创建时间*/
    public String AppFileUrl;/*HTTP	文件下载URL*/
    public String AppUpgradeDesc;/*String	升级说明*/
    public String AppExt;/*String	文件名后缀（.pdf,.docx,.jpg等）*/
    public String AppVer;/*String	软件版本(e.g “V1.0.0”)*/
    /**
     * Values 0 to 3 select which client the package is for.
     */
    public int AppKind;/*Int32	App类别(0=司机端；1=乘客端；2=主管端；3=教练端)*/
    public int AppType;/*Int32	App类型(1=Android；2=IOS)*/
}
