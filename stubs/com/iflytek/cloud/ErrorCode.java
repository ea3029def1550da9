// Stand-in for the iFlytek speech SDK's result codes (only the ones the code reads).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The speech cloud could not be reached; the code shows its network-error message for it. */
    public static final int ERROR_NETWORK = 20001;

    private ErrorCode() {
    }
}
