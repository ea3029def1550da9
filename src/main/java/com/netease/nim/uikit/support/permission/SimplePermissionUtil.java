/*
 * Checks a set of permissions, asks the system for those not yet usable, and reports the outcome
 * through a RequestPermissionCallback. checkAndRequest sorts each permission into a granted list
 * or a request list. onRequestPermissionsResult, which the host activity has to forward, moves
 * newly granted permissions across and then reports the granted and denied sets. Both lists are
 * instance state shared by these calls, so one instance serves one request at a time, and
 * observeResult has to run before checkAndRequest.
 */
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SimplePermissionUtil {
    /**
     * Fixed request code; onRequestPermissionsResult ignores results carrying any other code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 1;
    private final List<String> requestList = new ArrayList<>();
    private final List<String> grantedList = new ArrayList<>();

    private String[] toStringArray(List<String> strings) {
        String[] stringArray = new String[strings.size()];
        strings.toArray(stringArray);

        return stringArray;
    }

    public void checkAndRequest(Activity activity, String[] permissions) {
        // Clearing both lists starts a new round, so results from an earlier request do not carry
        // into this one.
        requestList.clear();
        grantedList.clear();

        for (String permission: permissions) {
            // A permission counts as usable only if the runtime grant and the app-op note check
            // both pass.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                    && LMOpsManagerCompat.noteNoThrow(activity, permission)) {
                grantedList.add(permission);
                continue;
            }
            requestList.add(permission);
        }

        if (requestList.isEmpty()) {
            // With nothing to request, the callback gets the full input array and no system dialog
            // is shown; a callback must already be set by observeResult.
            requestPermissionCallback.granted(permissions);
            return;
        }

        String[] requests = toStringArray(requestList);
        // The system dialog answers asynchronously through the activity, which has to pass the
        // result on to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, requests, MY_PERMISSIONS_REQUEST_CODE);
    }

    public SimplePermissionUtil observeResult(RequestPermissionCallback requestPermissionCallback) {
        this.requestPermissionCallback = requestPermissionCallback;
        return this;
    }

    public void onRequestPermissionsResult(Context context,
                                                  int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CODE) {
            // Expects grantResults to hold one entry per permission, in the same order.
            for (int i = 0; i< permissions.length; i++){
                // After the dialog the app-op state is read with check rather than note before the
                // permission moves from requestList to grantedList.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        && LMOpsManagerCompat.checkNoThrow(context, permissions[i])) {
                    grantedList.add(permissions[i]);
                    requestList.remove(permissions[i]);
                }
            }

            if (null != requestPermissionCallback) {
                // The granted set also holds permissions that were usable before the dialog, so
                // one round can report both sets. Example: if the camera was already usable and
                // audio is refused, granted receives the camera and denied receives audio.
                if (!grantedList.isEmpty()) {
                    requestPermissionCallback.granted(toStringArray(grantedList));
                }

                if (!requestList.isEmpty()) {
                    requestPermissionCallback.denied(toStringArray(requestList));
                }
            }
        }
    }

    /**
     * Set by observeResult and read by both checkAndRequest and onRequestPermissionsResult.
     */
    private RequestPermissionCallback requestPermissionCallback;

    public interface RequestPermissionCallback {
        void granted(String[] permissions);
        void denied(String []permissions);
    }
}
