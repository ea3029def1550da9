// Stand-in for the IM SDK's Observer: an event listener that the local IM service calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
