package com.jalvivio.messenger.uikit.business.forward.model;

/**
 * A forwarded message of a kind the multi-forward viewer has no object for. It keeps its place in
 * the list and is shown as a plain card.
 */
public class OtherMsgModel extends BaseForwardObject {
}
