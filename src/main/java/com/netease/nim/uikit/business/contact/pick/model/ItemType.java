/*
 * Item type constants for the pick list, all inherited from ItemTypes.
 */
package com.netease.nim.uikit.business.contact.pick.model;

import com.netease.nim.uikit.business.contact.core.item.ItemTypes;

public interface ItemType extends ItemTypes { // 列表项类型
}
