/*
 * Declares a public class with no fields or methods.
 */
package com.alnevex.rent.cartrain.comm;

public class GciPayManager {
}
