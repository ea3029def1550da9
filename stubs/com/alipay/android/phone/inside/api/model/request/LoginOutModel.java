// Stand-in for Alipay Inside's logout request.
package com.alipay.android.phone.inside.api.model.request;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.code.LogoutCode;

public class LoginOutModel extends BaseOpenAuthModel<LogoutCode> {

    @Override
    public String getOperation() {
        return "logout";
    }
}
