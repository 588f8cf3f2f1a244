/*
 * Shared bounds for a card number's length: 8 to 32.
 */
package com.renletro.vfsdk.common;

public class Const {
	public static final int MINIMUM_CARD_LENGTH = 8;
	public static final int MAXIMUM_CARD_LENGTH = 32;
}
