/*
 * Result holder that pairs a payload with a numeric code and a message; its fields are set only in
 * the constructor and are read through getters.
 */
package com.jalvivio.messenger.uikit.business.todo.postpone;

public class ApiResult<T> {
    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    private T data;

    private long code;

    private String message;



    public ApiResult(T data, long code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }
}
