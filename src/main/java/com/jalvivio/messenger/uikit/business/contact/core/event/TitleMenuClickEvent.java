package com.jalvivio.messenger.uikit.business.contact.core.event;

/**
 * Posted on the event bus when an entry of the main title bar's menu is chosen.
 */
public class TitleMenuClickEvent {
}
