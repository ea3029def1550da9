package com.zhihu.matisse.internal.entity;

/**
 * Why an item can't be selected; the picker shows the message and leaves the item unselected.
 */
public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
