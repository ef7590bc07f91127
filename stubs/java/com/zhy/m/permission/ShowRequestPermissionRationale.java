// Stand-in for the MPermissions library (not served): marks the method to call when the request
// with this code needs a rationale shown first. The call goes through the checked-in $$PermissionProxy class.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ShowRequestPermissionRationale {
    /** The request code. */
    int value();
}
