/*
 * Declares this package's custom JPush message permission name as a string constant.
 */
package com.nordevia.pat;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.nordevia.pat.permission.JPUSH_MESSAGE";
  }
}
