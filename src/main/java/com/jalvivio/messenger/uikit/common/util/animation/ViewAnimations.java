package com.jalvivio.messenger.uikit.common.util.animation;

/**
 * {@link com.jalvivio.messenger.uikit.common.util.anim.ViewAnimations} under the name this
 * package's callers use.
 */
public class ViewAnimations extends com.jalvivio.messenger.uikit.common.util.anim.ViewAnimations {
}
