// Stand-in for AndPermission's runtime permission request (2.0.0-rc style, which the code calls).
package com.yanzhenjie.permission;

public interface Request {
    Request permission(String... permissions);

    Request onGranted(Action granted);

    Request onDenied(Action denied);

    void start();
}
