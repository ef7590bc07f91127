// Stand-in for the MPermissions library (not served): the interface of the generated
// <Activity>$$PermissionProxy classes, which route a request code to the annotated methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
