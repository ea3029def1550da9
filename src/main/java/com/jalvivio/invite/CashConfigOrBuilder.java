package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A read-only view of canDraw, amount and drawRule, where amount is a String rather than a number.
 */
public interface CashConfigOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The canDraw.
     */
    boolean getCanDraw();

    /**
     * @return The amount.
     */
    String getAmount();
    /**
     * @return The bytes for amount.
     */
    ByteString
    getAmountBytes();

    /**
     * @return The drawRule.
     */
    String getDrawRule();
    /**
     * @return The bytes for drawRule.
     */
    ByteString
    getDrawRuleBytes();
}
