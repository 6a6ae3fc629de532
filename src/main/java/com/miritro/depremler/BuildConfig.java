package com.miritro.depremler;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
