package com.jalvivio.messenger.uikit.business.session.model;

/**
 * EventBus event: the date or the clock changed, so shown times are to be worded again.
 */
public class DateChangedEvent {
}
