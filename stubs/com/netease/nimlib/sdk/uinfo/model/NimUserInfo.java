// Stand-in for the IM SDK's NimUserInfo: the profile the local IM service keeps for an account.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Map;

public interface NimUserInfo extends UserInfo {
    String getSignature();

    GenderEnum getGenderEnum();

    String getMobile();

    String getExtension();

    Map<String, Object> getExtensionMap();
}
