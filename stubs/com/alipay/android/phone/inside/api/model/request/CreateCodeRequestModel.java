// Stand-in for Alipay Inside's gen_code request.
package com.alipay.android.phone.inside.api.model.request;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.code.GenerateCodeCode;

public class CreateCodeRequestModel extends BaseOpenAuthModel<GenerateCodeCode> {
    private String pushDeviceId;
    private String policy;

    @Override
    public String getOperation() {
        return "gen_code";
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
