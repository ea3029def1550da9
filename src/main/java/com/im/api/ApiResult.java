package com.im.api;

/**
 * Answer of an ImApi call: 200 is success; other codes are the IM service's error codes, and 1000
 * stands for a call that threw or had invalid arguments.
 */
public class ApiResult<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_EXCEPTION = 1000;

    private final int code;
    private final T data;
    private final String message;
    private final Throwable exception;

    public ApiResult(int code, T data, String message, Throwable exception) {
        this.code = code;
        this.data = data;
        this.message = message;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public boolean isCode(int code) {
        return this.code == code;
    }

    public boolean hasCode(int code) {
        return isCode(code);
    }

    public boolean isErrorCode(int code) {
        return isCode(code);
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * A short text for logs: the message, or the code when there is none.
     */
    public String getError() {
        return message != null ? message : "code=" + code;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
