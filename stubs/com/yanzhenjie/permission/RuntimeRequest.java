// Stand-in for AndPermission's Request implementation: checks the permissions already granted to
// the app and reports them; it shows no system prompt, so what is not granted is reported denied.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.yanzhenjie.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimeRequest implements Request {
    private final Source source;
    private final List<String> permissions = new ArrayList<>();
    private Action granted;
    private Action denied;

    public RuntimeRequest(Source source) {
        this.source = source;
    }

    @Override
    public Request permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    @Override
    public Request onGranted(Action action) {
        granted = action;
        return this;
    }

    @Override
    public Request onDenied(Action action) {
        denied = action;
        return this;
    }

    @Override
    public void start() {
        Context context = source.getContext();
        // Each permission not already granted goes straight to onDenied's list, whereas
        // AndPermission first asks the user; an empty permission list counts as all granted, so
        // onGranted gets an empty list.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            if (granted != null) {
                granted.onAction(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }
}
