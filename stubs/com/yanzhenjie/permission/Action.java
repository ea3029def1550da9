// Stand-in for AndPermission's result callback in the form the code implements (non-generic, 2.0.0-rc style).
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
