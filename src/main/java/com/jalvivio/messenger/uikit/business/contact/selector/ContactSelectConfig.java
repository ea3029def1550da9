/*
 * Holds the options for a contact selection screen, together with the ordered interceptors that
 * handle the selection once it is finished. Callers build it with create() and chained setters,
 * each of which returns the same object. The class is Serializable so it can travel as an Intent
 * extra. dispatch() is the end point: it passes the chosen items to each interceptor in order
 * until one returns true, and with no interceptors it finishes the screen with the result. The
 * extras map is a string store that interceptors use to pass values between steps, such as the
 * forward remarks under "message_remarks".
 */
package com.jalvivio.messenger.uikit.business.contact.selector;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：联系人选择界面参数对象配置。该对象包含了产品对联系人选择界面的配置需求，同时也包含了拦截器集合，在选择界面点击完成按钮后，交由拦截器进行处理。
 * 注意：
 * 1）拦截器会按照给定顺序进行拦截；
 * 2）拦截器处理完毕时返回true，后面的拦截器不再执行；返回false时交由下一个拦截器处理；
 * 3）未设置拦截器时，直接退出界面并返回选择结果。
 */
public class ContactSelectConfig implements Serializable {

    /**
     * 可选联系人类型列表
     */
    private int[] includeTypes;

    /**
     * 不可选联系人类型列表
     */
    private int[] excludeTypes;

    /**
     * 页面标题ID
     */
    private int title;

    /**
     * 是否可滑动
     */
    private boolean slidable;

    /**
     * 预选帐号列表
     */
    private ArrayList<String> preselectedAccounts;

    /**
     * 显示数据过滤器
     */
    private ContactFilter filter;

    /**
     * 不可选的数据过滤器
     */
    private ContactFilter disable;

    /**
     * 最小终选数目
     */
    private int minSelectCount;

    /**
     * 最大终选数目
     */
    private int maxSelectCount;

    /**
     * 选择超出范围后的提示
     */
    private String outSelectTips;

    /**
     * 是否可选择
     */
    private boolean selectable;

    /**
     * 单选或者多选
     */
    private boolean singleChoice;

    /**
     * 拦截器列表
     */
    private ArrayList<ContactSelectInterceptor> interceptors;

    /**
     * extra信息
     */
    private Map<String, String> extras;

    /**
     * Defaults are a title of -1, slidable, selectable, multiple choice, and 1 to 1000 selections.
     * The interceptor list and extras map start empty rather than null, so addInterceptors and
     * putExtra can use them directly. includeTypes and excludeTypes stay null until they are set.
     */
    private ContactSelectConfig() {
        this.title = -1;
        this.slidable = true;
        this.preselectedAccounts = null;
        this.filter = null;
        this.disable = null;
        this.minSelectCount = 1;
        this.maxSelectCount = 1000;
        this.outSelectTips = null;
        this.selectable = true;
        this.singleChoice = false;
        this.interceptors = new ArrayList<>();
        this.extras = new HashMap<>();
    }

    /**
     * The constructor is private, so this factory is the only way to obtain an instance.
     */
    public static ContactSelectConfig create() {
        return new ContactSelectConfig();
    }

    /**
     * The varargs array is stored as given. A call with no arguments stores an empty array, while
     * an explicit null stores null.
     */
    public ContactSelectConfig setIncludeTypes(int... types) {
        this.includeTypes = types;
        return this;
    }

    public ContactSelectConfig setExcludeTypes(int... types) {
        this.excludeTypes = types;
        return this;
    }

    public ContactSelectConfig setTitle(int title) {
        this.title = title;
        return this;
    }

    public int getTitle() {
        return title;
    }

    public ContactSelectConfig setSlidable(boolean slidable) {
        this.slidable = slidable;
        return this;
    }

    public boolean isSlidable() {
        return slidable;
    }

    public ContactSelectConfig setPreselectedAccounts(ArrayList<String> selected) {
        this.preselectedAccounts = selected;
        return this;
    }

    public ContactSelectConfig setFilter(ContactFilter filter) {
        this.filter = filter;
        return this;
    }

    public ContactFilter getFilter() {
        return filter;
    }

    public ContactSelectConfig setDisable(ContactFilter disable) {
        this.disable = disable;
        return this;
    }

    public ContactFilter getDisable() {
        return disable;
    }


    /**
     * Clamps both bounds: min is raised to at least 1, then max is raised to at least min. For
     * example, (0, 5) gives 1..5 and (3, 2) gives 3..3. The tips text replaces any earlier value,
     * even with null.
     */
    public ContactSelectConfig setSelectCountRange(int min, int max, String outSelectTips) {
        this.minSelectCount = Math.max(min, 1);
        this.maxSelectCount = Math.max(this.minSelectCount, max);

        this.outSelectTips = outSelectTips;
        return this;
    }

    public ContactSelectConfig setOutSelectTips(String outSelectTips) {
        this.outSelectTips = outSelectTips;
        return this;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public String getOutSelectTips() {
        return outSelectTips;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int[] getIncludeTypes() {
        return includeTypes;
    }

    public int[] getExcludeTypes() {
        return excludeTypes;
    }

    /**
     * Appends to the existing list instead of replacing it, so repeated calls accumulate
     * interceptors in call order. A null array is ignored.
     */
    public ContactSelectConfig addInterceptors(ContactSelectInterceptor... interceptors) {
        if (interceptors != null) {
            this.interceptors.addAll(Arrays.asList(interceptors));
        }
        return this;
    }

    /**
     * The backing store is a HashMap, so a later put with the same key overwrites the earlier
     * value.
     */
    public ContactSelectConfig putExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public ContactSelectConfig setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
        return this;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    /**
     * Runs the interceptors in insertion order and stops at the first one that returns true. If
     * all of them return false, nothing further happens. With an empty list, the result goes
     * straight back through finishWithResultInterceptor, which sets the activity result and
     * finishes the activity.
     */
    public void dispatch(ContactSelectHost host, ArrayList<SelectContactItem> items) {
        if (interceptors.isEmpty()) {
            ContactSelectors.finishWithResultInterceptor().intercept(host, this, items);
            return;
        }
        for (ContactSelectInterceptor interceptor : interceptors) {
            if (interceptor.intercept(host, this, items)) {
                break;
            }
        }
    }
}
