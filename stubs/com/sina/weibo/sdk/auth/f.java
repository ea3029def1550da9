// Stand-in for the Weibo SDK's sign-in error, under the name the code uses (f).
package com.sina.weibo.sdk.auth;

public class f {
    private final String errorMessage;

    public f(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
