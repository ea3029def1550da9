/*
 * A mutable builder for the ApiResult that ImApi hands to callbacks. Callers start from success()
 * or failure(), optionally set a code, data, message or exception, then call build once. For
 * example, failure().code(408).build() gives code 408 with a null message, and
 * failure().exception(e).build() gives 1000 with e's message.
 */
package com.im.api.response;

import com.im.api.ApiResult;

/**
 * Builds the ApiResult handed to a Callback2: success() starts with code 200, failure() with 1000.
 */
public class ResponseBuilder {
    /**
     * 200 or 1000 as chosen by the static start, until code() overrides it.
     */
    private int code;
    private Object data;
    private String message;
    private Throwable exception;

    private ResponseBuilder(int code) {
        this.code = code;
    }

    public static ResponseBuilder success() {
        return new ResponseBuilder(ApiResult.CODE_SUCCESS);
    }

    public static ResponseBuilder failure() {
        return new ResponseBuilder(ApiResult.CODE_EXCEPTION);
    }

    public ResponseBuilder code(int code) {
        this.code = code;
        return this;
    }

    public ResponseBuilder data(Object data) {
        this.data = data;
        return this;
    }

    public ResponseBuilder message(String message) {
        this.message = message;
        return this;
    }

    public ResponseBuilder exception(Throwable exception) {
        this.exception = exception;
        // The exception's message fills in only when none is set yet, so an explicit message wins
        // whichever of the two calls comes first.
        if (message == null && exception != null) {
            message = exception.getMessage();
        }
        return this;
    }

    /**
     * The data's type is the one the receiving callback expects.
     */
    @SuppressWarnings("unchecked")
    public <T> ApiResult<T> build() {
        // An unchecked cast: a data object of the wrong type fails only when the receiver reads
        // getData as T.
        return new ApiResult<>(code, (T) data, message, exception);
    }
}
