/*
 * Plain data holder of an int id, a text value and a long id.
 */
package com.alnevex.rent.cartrain.ui.model;

public class EfencesEntity {
	public int listId;
	public String listValue;
	public long valueId;
}
