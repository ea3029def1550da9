/*
 * Caches a row's avatar view, so ContactAvatarAdapter can reuse recycled rows without looking the
 * view up again.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.adapter;

import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;

class AvatarViewHolder {

    HeadImageView avatar;
}
