package com.draberen.flashim.main.model;

/**
 * Posted when the personal tab is about to be shown.
 */
public class PersonalTabSelectedEvent {
}
