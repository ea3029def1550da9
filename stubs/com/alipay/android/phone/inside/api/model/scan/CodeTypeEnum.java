// Stand-in for Alipay Inside's kind of scanned code.
package com.alipay.android.phone.inside.api.model.scan;

public enum CodeTypeEnum {
    BARCODE,
    QRCODE
}
