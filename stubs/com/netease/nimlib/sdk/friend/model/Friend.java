// Stand-in for the IM SDK's Friend: a friend of the logged-in account, with alias and extension.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.Map;

public interface Friend extends Serializable {
    String getAccount();

    String getAlias();

    Map<String, Object> getExtension();
}
