package com.jalvivio.messenger.uikit.business.favorite.event;

/**
 * Posted when the favourite list leaves the screen. Carries no data.
 */
public class FavoriteStopEvent {
}
