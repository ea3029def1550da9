// Stand-in for Alipay Inside's query_code request.
package com.alipay.android.phone.inside.api.model.request;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.code.QueryPayCode;

public class QueryPayModel extends BaseOpenAuthModel<QueryPayCode> {
    private String payCode;

    @Override
    public String getOperation() {
        return "query_code";
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
