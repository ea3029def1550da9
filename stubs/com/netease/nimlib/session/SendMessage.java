// Stand-in for the IM SDK's internal outgoing message class: a message built by hand, sent like any other.
package com.netease.nimlib.session;

public class SendMessage extends IMMessageImpl {
}
