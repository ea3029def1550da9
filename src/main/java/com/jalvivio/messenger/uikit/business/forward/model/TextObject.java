/*
 * Forward model for a plain text message, with the text in one field.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

public class TextObject extends BaseForwardObject {
    public String text;

    public TextObject(String text) {
        this.text = text;
    }

    public TextObject() {

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
