/*
 * Exposes one permission name as a compile-time string constant.
 */
package com.selteza.app.sbpdcl;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.selteza.app.sbpdcl.permission.MAPS_RECEIVE";
  }
}
