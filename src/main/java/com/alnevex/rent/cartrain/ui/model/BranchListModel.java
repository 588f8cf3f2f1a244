/*
 * Plain data holder for one branch: its name, address, phones, owning corp id and picture list.
 */
package com.alnevex.rent.cartrain.ui.model;

import java.util.List;

public class BranchListModel {
	public int id;
	public String branch_name;//总部分支名称
	public String address;
	public String phone;
	public String principal_mobile;//联系电话
	public String corp_id;
	public List<String> branchpics;//总部分支照片列表
}
