package com.jalvivio.friendsmoments.ui.text;

/**
 * The notification list's name for {@link com.jalvivio.friendsmoments.ui.span.SpannableBuilder}.
 */
public class SpannableBuilder extends com.jalvivio.friendsmoments.ui.span.SpannableBuilder {
}
