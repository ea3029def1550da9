// Stand-in for Alipay Inside's scan_v2 request.
package com.alipay.android.phone.inside.api.model.request;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.code.ScanCodeV2;
import com.alipay.android.phone.inside.api.model.scan.CodeTypeEnum;

public class ScanCodeV2Model extends BaseModel<ScanCodeV2> {
    private String code;
    private CodeTypeEnum codeType;
    private boolean useInsideMode;

    @Override
    public String getOperation() {
        return "scan_v2";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(CodeTypeEnum codeType) {
        this.codeType = codeType;
    }

    public void setUseInsideMode(boolean useInsideMode) {
        this.useInsideMode = useInsideMode;
    }
}
