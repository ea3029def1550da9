/*
 * Empty class with no fields or methods.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.model;

public class ShortVideoPlaceholder {
}
