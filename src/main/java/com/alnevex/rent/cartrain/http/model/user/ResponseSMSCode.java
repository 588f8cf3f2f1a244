/*
 * Response to an SMS code request, holding one integer Interval.
 */
package com.alnevex.rent.cartrain.http.model.user;

public class ResponseSMSCode {

	/**
	 * Interval
	 */
	public int Interval;
}
