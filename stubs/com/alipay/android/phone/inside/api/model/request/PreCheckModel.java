// Stand-in for Alipay Inside's precheck request.
package com.alipay.android.phone.inside.api.model.request;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.code.PreCheckCode;

public class PreCheckModel extends BaseModel<PreCheckCode> {
    private String pushDeviceId;

    @Override
    public String getOperation() {
        return "precheck";
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }
}
