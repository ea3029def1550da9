// Stand-in for Alipay Inside's result-code type of one request (it only types OperationResult).
package com.alipay.android.phone.inside.api.result.code;

public final class PreCheckCode {
    private PreCheckCode() {
    }
}
