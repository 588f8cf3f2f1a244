package com.alnevex.rent.cartrain.http.model.theory;

/**
* 科目一预定 
*/
public class ResponseTheoryOrderUrl {

	/**
	 * Url
	 */
	public String Url;
}
