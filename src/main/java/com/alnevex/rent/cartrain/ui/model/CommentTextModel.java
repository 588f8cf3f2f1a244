/*
 * Plain data holder for one comment's text, grade type and time.
 */
package com.alnevex.rent.cartrain.ui.model;

public class CommentTextModel {
	public int commentTxtId;
	public int CommentType; //评价等级(1为A,2为B,3为C)
	public String CommentText;	
	public String CommentTime;
}
