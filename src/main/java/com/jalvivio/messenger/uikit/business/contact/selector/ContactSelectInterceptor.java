/*
 * One step that runs when selection finishes. ContactSelectConfig.dispatch calls these in order
 * and stops at the first one that returns true. Interceptors are Serializable so they can travel
 * inside the config.
 */
package com.jalvivio.messenger.uikit.business.contact.selector;

import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人选择完成后的拦截器。返回true表示已处理，后续拦截器不再执行
 */
public interface ContactSelectInterceptor extends Serializable {
    boolean intercept(ContactSelectHost host, ContactSelectConfig config, ArrayList<SelectContactItem> selectedItems);
}
