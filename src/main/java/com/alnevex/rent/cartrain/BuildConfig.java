package com.alnevex.rent.cartrain;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
