// Stand-in for the QQ SDK's error under its plain name; the fields are those of d.
package com.tencent.tauth;

public class UiError extends d {
    public UiError(int code, String message, String detail) {
        super(code, message, detail);
    }
}
