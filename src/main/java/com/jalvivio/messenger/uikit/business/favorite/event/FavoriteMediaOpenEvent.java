package com.jalvivio.messenger.uikit.business.favorite.event;

/**
 * Posted when a favourite's picture or video opens in the media viewer. Carries no data.
 */
public class FavoriteMediaOpenEvent {
}
