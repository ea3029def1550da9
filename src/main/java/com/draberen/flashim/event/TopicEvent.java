package com.draberen.flashim.event;

/**
 * Asks the main screen to show the topic named by its launching intent.
 */
public class TopicEvent {
}
