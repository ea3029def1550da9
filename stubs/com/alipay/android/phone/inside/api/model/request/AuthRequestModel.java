// Stand-in for Alipay Inside's auth request.
package com.alipay.android.phone.inside.api.model.request;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.code.AuthCode;

public class AuthRequestModel extends BaseModel<AuthCode> {
    private String authBizData;
    private String pushDeviceId;

    @Override
    public String getOperation() {
        return "auth";
    }

    public void setAuthBizData(String authBizData) {
        this.authBizData = authBizData;
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }
}
