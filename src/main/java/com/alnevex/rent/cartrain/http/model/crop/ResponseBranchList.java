/*
 * Plain data holder for one branch of a driving school: its numeric id, owning school, region,
 * address, contacts and pictures.
 */
package com.alnevex.rent.cartrain.http.model.crop;

import java.util.List;

public class ResponseBranchList {
    public long bid;
    public String corp_name;
    public String corp_id;
    public String branch_name;
    public String canton_code;
    public String canton_name;
    public String address;
    public String phone;
    public String principal;
    public String principal_mobile;
    /**
     * Holds null unless a list is assigned.
     */
    public List<String> branchpics;
}
