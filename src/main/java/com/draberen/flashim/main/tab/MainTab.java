/*
 * Defines the main-screen tabs, each tied to a fragment class, a title, two layouts and an icon,
 * and builds the list of tabs to show the first time it is asked for. getTabs fills a shared
 * static array using one of two loaders, chosen by MessengerApp.isMainApp. Both loaders read
 * remote boolean flags and the feed display setting. indexTabs then writes each chosen tab's array
 * position into its mutable order field. Lookups by id or by order search only that cached array,
 * and clearTabs drops it so the next getTabs call reloads with the current flags.
 */
package com.draberen.flashim.main.tab;

import cn.testin.analysis.TestinApi;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.util.preference.SharedPreferenceUtil;
import com.draberen.flashim.feed.FeedConfig;
import com.draberen.flashim.feed.fragment.FeedMainFragment;
import com.draberen.flashim.goods.GoodsFragment;
import com.draberen.flashim.main.fragment.ContactTabFragment;
import com.draberen.flashim.main.fragment.MainTabFragment;
import com.draberen.flashim.main.fragment.MomentFragment;
import com.draberen.flashim.main.fragment.MoneyListFragment;
import com.draberen.flashim.main.fragment.PersonalListFragment;
import com.draberen.flashim.main.fragment.SessionListFragment;

public enum MainTab {
    /**
     * Arguments run order, id, fragment class, title, root layout, content layout, icon; every tab
     * starts with order -1 and ids are 0, 1 and 3 to 7, so order only becomes a position once
     * indexTabs runs.
     */
    RECENT_CONTACTS(-1,0, SessionListFragment.class, R.string.main_tab_session, R.layout.fragment_session_list_root, R.layout.fragment_session_list, R.drawable.nim_tab_session_selector),
    CONTACT(-1,1, ContactTabFragment.class, smartisan.slide.R.string.main_tab_contact, R.layout.contact_tab_root, R.layout.personal_list, R.drawable.nim_tab_contacts_selector),
    NEWS(-1,3, FeedMainFragment.class, R.string.main_tab_news, R.layout.news_main_tab_root, R.layout.news_main_tab, R.drawable.nim_tab_news_selector),
    PERSONAL(-1,4, PersonalListFragment.class, smartisan.slide.R.string.user_profile, R.layout.personal_list_root, R.layout.personal_list, R.drawable.nim_tab_personal_selector),
    /**朋友圈**/
    MOMENTS(-1,5, MomentFragment.class, R.string.moments, R.layout.moments_list_root, R.layout.personal_list, R.drawable.nim_tab_moments_selector),
    /**商城**/
    GOODS(-1,6, GoodsFragment.class, R.string.main_tab_goods, R.layout.goods_main_tab_root, R.layout.goods_main_tab, R.drawable.nim_tab_goods_selector),
    /**钱包**/
    MONEY(-1,7, MoneyListFragment.class, R.string.main_tab_money, R.layout.fragment_money_root, R.layout.fragment_money_list, R.drawable.nim_tab_money_selector);
    public final int id;
    /**
     * Mutable and shared process-wide because enum constants are singletons; a tab left out of the
     * current list keeps -1 or whatever position an earlier load gave it.
     */
    public int order;//排序
    /**
     * Copied from the constructor's order, which is -1 for every tab, and not touched by setOrder.
     */
    public final int initialOrder;//初始化顺序
    public final Class<? extends MainTabFragment> fragmentClass;
    public final int layoutRes;
    public final int titleRes;
    public final int rootLayoutRes;//tab fragment parent layout;
    public final int iconRes;

    private MainTab(int order,int id, Class<? extends MainTabFragment> fragmentClass, int titleRes, int rootLayoutRes, int layoutRes, int iconRes) {
        this.order = order;
        this.id = id;
        this.fragmentClass = fragmentClass;
        this.rootLayoutRes = rootLayoutRes;
        this.titleRes = titleRes;
        this.initialOrder = order;
        this.layoutRes = layoutRes;
        this.iconRes = iconRes;
    }

    /**
     * Currently shown tabs in display order; null until getTabs loads it and again after
     * clearTabs.
     */
    private static MainTab[] tabs;

    public MainTab setOrder(int value){
        order = value;
        return this;
    }

    /**
     * Searches only the current tab list, so it returns null for a tab left out of it, e.g.
     * findById(7) when money_enable turned MONEY off; it goes through getTabs and so may trigger
     * loading.
     */
    public static final MainTab findById(int aId){
        for (MainTab item:getTabs()){
            if (item.id == aId){
                return item;
            }
        }
        return null;
    }

    /**
     * Matches the position written by indexTabs; if loadTabs chose RECENT_CONTACTS, CONTACT,
     * MOMENTS, PERSONAL, findByOrder(2) returns MOMENTS, and an order past the end returns null.
     */
    public static final MainTab findByOrder(int order){
        for (MainTab item:getTabs()){
            if (item.order == order){
                return item;
            }
        }
        return null;
    }

    /**
     * Numbers the given tabs 0, 1, 2 in argument order and returns the same array, so the varargs
     * order is the display order.
     */
    public static MainTab[] indexTabs(MainTab... params){
        for (int i=0;i< params.length;i++){
            params[i].setOrder(i);
        }
        return params;
    }

    /**
     * Used when not the main app: RECENT_CONTACTS, CONTACT and PERSONAL are always included,
     * MOMENTS only when moments_enable is set (default false), NEWS only when the feed display is
     * not 1, and GOODS and MONEY never.
     */
    public static void loadTabs(){
        if (TestinApi.getBooleanFlag("moments_enable", false)){
            if (FeedConfig.getFeedDisplay() == 1) {
                tabs = MainTab.indexTabs(RECENT_CONTACTS, CONTACT, MOMENTS, PERSONAL);
            }else{
                tabs = MainTab.indexTabs(RECENT_CONTACTS, CONTACT, MOMENTS, NEWS, PERSONAL);
            }
        }else {
            if (FeedConfig.getFeedDisplay() == 1) {
                tabs = MainTab.indexTabs(RECENT_CONTACTS, CONTACT, PERSONAL);
            }else{
                tabs = MainTab.indexTabs(RECENT_CONTACTS, CONTACT, NEWS, PERSONAL);
            }
        }
    }

    /**
     * Used for the main app: the list always starts with RECENT_CONTACTS, followed by MOMENTS,
     * NEWS, GOODS, MONEY in that relative order, each kept when moments_enable (default false),
     * feed display not 1, shop_enable and money_enable (both default true) hold. E.g. moments off,
     * display 0, money on, shop off gives RECENT_CONTACTS 0, NEWS 1, MONEY 2; CONTACT and PERSONAL
     * never appear.
     */
    private static void loadTabsByFlags() {
        boolean enable_money = TestinApi.getBooleanFlag("money_enable",true);
        boolean enable_shop = TestinApi.getBooleanFlag("shop_enable",true);
        /**如果开启朋友圈**/
        if (TestinApi.getBooleanFlag("moments_enable",false)){
            /**如果关闭news**/
            if (FeedConfig.getFeedDisplay() == 1){
                /**如果开启money**/
                if (enable_money){
                    /**开启shop**/
                    if (enable_shop) {
                        /**关闭news,开启moments,money,shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS, GOODS, MONEY);
                    }/**关闭news,开启moments,money,不开启shop**/
                    else{
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS, MONEY);
                    }

                }else{
                    /**开启shop**/
                    if (enable_shop) {
                        /**关闭news,开启moments,不开启money,开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS, GOODS);
                    }else{
                        /**关闭news,开启moments,不开启money,不开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS);
                    }
                }
            }else {
                /**如果开启money**/
                if (enable_money){
                    /**开启shop**/
                    if (enable_shop) {
                        /**开启news,moments,money,shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS, NEWS, GOODS, MONEY);
                    }else{
                        /**开启news,moments,money,不开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS, NEWS, MONEY);
                    }
                }else{
                    /**开启shop**/
                    if (enable_shop) {
                        /**开启news,moments,不开启money,开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS, NEWS, GOODS);
                    }else{
                        /**开启news,moments,不开启money,不开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MOMENTS, NEWS);
                    }
                }
            }
        }else{
            /**如果关闭news**/
            if (FeedConfig.getFeedDisplay() == 1) {
                /**如果开启money**/
                if (enable_money) {
                    /**开启shop**/
                    if (enable_shop) {
                        /**关闭news,不开启moments,开启money,shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, GOODS, MONEY);
                    }/**关闭news,不开启moments,开启money,不开启shop**/
                    else{
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, MONEY);
                    }

                } else {
                    /**开启shop**/
                    if (enable_shop) {
                        /**关闭news,不开启moments,不开启money,开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, GOODS);
                    } else {
                        /**关闭news,不开启moments,不开启money,不开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS);
                    }
                }
            }else{
                /**如果开启money**/
                if (enable_money){
                    /**开启shop**/
                    if (enable_shop) {
                        /**开启news,不开启moments,开启money,shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, NEWS, GOODS, MONEY);
                    }
                    else{
                        /**开启news,不开启moments,开启money,不开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, NEWS, MONEY);
                    }
                }else{
                    /**开启shop**/
                    if (enable_shop) {
                        /**开启news,不开启moments,不开启money,开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, NEWS, GOODS);
                    }else{
                        /**开启news,不开启moments,不开启money,不开启shop**/
                        tabs = MainTab.indexTabs(RECENT_CONTACTS, NEWS);
                    }
                }
            }
        }
    }

    public static MainTab[] getTabs() {
        // Loads only once; later calls reuse the array even if the flags change, until clearTabs.
        if (tabs == null){
            if (MessengerApp.isMainApp){
                loadTabsByFlags();
            }else{
                loadTabs();
            }
        }
        // Runs on every call, not only the first, so the stored money-tab preference mirrors the
        // cached list; both loaders include RECENT_CONTACTS, so a loaded list is never empty.
        if (tabs != null && tabs.length > 0){
            SharedPreferenceUtil.setMoneyTab(hasMoneyTab(tabs));
        }
        return tabs;
    }

    /**
     * Compares ids; true only when MONEY was chosen, which loadTabs never does.
     */
    private static boolean hasMoneyTab(MainTab[] tabs) {
        for (int i = 0; i < tabs.length; i++) {
            MainTab tab = tabs[i];
            if (tab.id == MainTab.MONEY.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves order fields as they are; the next getTabs reassigns positions only for the tabs it
     * picks.
     */
    public static void clearTabs(){
        tabs = null;
    }
}
