/*
 * Request body for an upgrade-info query: app kind, request source and app type.
 */
package com.alnevex.rent.cartrain.http.model.appupgrade;

@SuppressWarnings("ALL")
public class SendGetUpgradeInfoModel {
    public int AppKind;/* Int32	App类别(0=司机端；1=乘客端；2=主管端；3=教练端)*/
    public int Source;/*Int32	请求来源(1=Web；2=APP)*/
    public int AppType;
}
