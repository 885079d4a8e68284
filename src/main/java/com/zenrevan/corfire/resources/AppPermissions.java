/*
 * Holds two custom permission names as string constants in a nested holder class, both under the
 * app's dd package prefix.
 */
package com.zenrevan.corfire.resources;

public final class AppPermissions
{
  public static final class PermissionNames
  {
    public static final String ACCESS_ACTIVITY_PERMISSION = "com.zenrevan.corfire.dd.permission.ACCESS_ACTIVITY";
    public static final String C2D_MESSAGE_PERMISSION = "com.zenrevan.corfire.dd.permission.C2D_MESSAGE";
  }
}
