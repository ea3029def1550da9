package com.draberen.flashim.online;

/**
 * Handed to the kit by NimApplication as the source of contacts' online-state texts. No screen of
 * the kit asks for one, so it holds none.
 */
public class OnlineStateProvider {
}
