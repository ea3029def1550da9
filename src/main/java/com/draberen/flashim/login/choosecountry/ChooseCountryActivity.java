/*
 * Shows a sorted, sectioned list of countries read from a string-array resource, lets the user
 * search it, and returns the chosen country to the caller as a serializable "country" extra with
 * result code 1. setupViews builds the shared countries list, marks the country passed in
 * "selected_country", puts a default entry on top and computes the header flags and sortOrder that
 * the letter quick bar jumps to. Each edit of the search field starts a SearchTask that filters
 * countries on a worker thread and shows the hits in a separate result list. startSearch and
 * exitSearch animate in and out of search mode and share the searching flag; resultSelected
 * decides whether onStop replaces the result with code 2. A configuration-change broadcast
 * finishes the screen.
 */
package com.draberen.flashim.login.choosecountry;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.quickbar.QuickBarEx2;
import com.draberen.flashim.util.ValidatorUtils;
import com.draberen.libstyle.BaseAppCompatActivity;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import smartisan.cloud.im.util.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChooseCountryActivity extends BaseAppCompatActivity {

    private NimTitleBar titleBar;

    /**
     * Full display width in pixels, read once in onCreate; it is the search bar's width outside
     * search mode and the start value of the shrink animation.
     */
    private int screenWidth;

    /**
     * True from startSearch until exitSearch; it makes startSearch return early on a second tap
     * and makes onStop and onBackPressed leave search mode first.
     */
    private boolean searching;

    private RelativeLayout conversationScreen;

    private EditText searchEdit;

    private TextView clearText;

    private TextView cancelSearch;

    private RelativeLayout searchBarEditLayout;

    private RelativeLayout sectionLayout;

    private ImageView searchBarShadow;

    private ImageView listBackground;

    private TextView emptyView;

    /**
     * Reused for every entry into search mode; its animations and listener are attached only the
     * first time (see startSearch).
     */
    private AnimatorSet animatorSet;

    private QuickBarEx2 quickBar;

    private PinnedCountryAdapter adapter;

    private ConfigReceiver configReceiver;

    private PinnedHeaderListView sectionListView;
    private ListView searchResultList;
    /**
     * Copy-on-write because SearchTask iterates it on a worker thread while the main thread owns
     * it; onDestroy sets it to null, which filterCountries and findHeaderPosition check for.
     */
    private List<Country> countries = new CopyOnWriteArrayList<Country>();

    private Context context;

    /**
     * Holds only the latest search; each new keystroke cancels the previous task before starting
     * another.
     */
    private SearchTask searchTask;

    /**
     * Set true when a country is picked or back returns a null country, and reset in every
     * onResume; onStop reads it to decide whether to overwrite the result.
     */
    private boolean resultSelected;

    /**
     * Caller identifier from the "smartisan_origin_app_tag" extra, "from_launcher" when absent or
     * empty.
     */
    private String originTag;

    private Country selectedCountry;


    /**
     * context is assigned before super.onCreate because updateList later builds the result adapter
     * with it. The receiver registered at the end must stay paired with the unregisterReceiver
     * call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = ChooseCountryActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_choose_country_activity);
        initViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        // animatorSet must exist before the first startSearch, which reads its listeners.
        ensureAnimatorSet();

        setupViews();
        initOriginTag();
        selectedCountry = new Country(); // 初始化一个无用的数据
        configReceiver = new ConfigReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, filter);
    }

    private void initViews() {
        titleBar = findViewById(smartisan.lstablet.R.id.toolbar);
        searchEdit = findViewById(R.id.search_key);
        conversationScreen = findViewById(R.id.conversation_screen_relative);
        sectionLayout = findViewById(R.id.section_layout);
        searchBarEditLayout = findViewById(R.id.searchbar_edit_layout);
        sectionListView = findViewById(R.id.section_list_view);
        searchBarShadow = findViewById(R.id.search_bar_shadow);
        listBackground = findViewById(R.id.list_background);
        emptyView = findViewById(smartisan.slide.R.id.search_empty_view);
        quickBar = findViewById(R.id.letter_bar);
        clearText = findViewById(R.id.clear_text);
        cancelSearch = findViewById(R.id.cancel_search);
        searchResultList = findViewById(smartisan.slide.R.id.listview);
    }

    /**
     * With no extra, getStringExtra gives null, TextUtils.isEmpty treats it as empty, and the tag
     * becomes "from_launcher".
     */
    protected void initOriginTag() {
        String from = getIntent().getStringExtra("smartisan_origin_app_tag");
        setOrigionTag(from);
        if (TextUtils.isEmpty(originTag)) {
            setOrigionTag("from_launcher");
        }
    }

    protected void setOrigionTag(String tag) {
        this.originTag = tag;
    }

    protected void onResume() {
        super.onResume();
        resultSelected = false;
        Analytics.getInstance().onResume(this);
    }

    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPause(this);
    }

    /**
     * Search mode is dropped without animation because the screen is no longer visible. A caller
     * tagged "register_login_from_settings" gets result code 2 and the screen finishes when it is
     * left without a choice, for example by switching apps; a picked country has already set
     * resultSelected, so its code 1 result is kept.
     */
    @Override
    protected void onStop() {
        if (searching)
            exitSearch(false);
        super.onStop();
        if (resultSelected == false && TextUtils.equals(originTag, "register_login_from_settings")) {

            setResult(2, new Intent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending search is cancelled before the list is cleared so that its result is not
        // delivered to this screen once it is destroyed.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        clearCountries();
        unregisterReceiver(configReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Marked as handled only when returning, so onStop does not replace the result. Back
        // leaves search mode first and returns null only when not searching.
        if (searching) {
            exitSearch(true);
        } else {
            resultSelected = true;
            selectCountry(null);
        }
    }

    /**
     * After this, countries is null; filterCountries then returns null and findHeaderPosition
     * returns -1.
     */
    private void clearCountries() {
        if (countries != null) {
            countries.clear();
            countries = null;
        }
    }


    private void ensureAnimatorSet() {
        if (null == this.animatorSet)
            this.animatorSet = new AnimatorSet();
    }

    /**
     * 根据电话区号查找国家
     *
     * @param countryCode 电话区号
     * @return 找不到时返回 null
     */
    public static Country findCountryByCode(Context context, String countryCode) {
        // Parses every entry of countries_name_code with the Country(String) constructor and
        // returns the first whose code equals countryCode, so the cost grows with the whole array
        // on each call.
        String[] countryArray = context.getResources().getStringArray(R.array.countries_name_code);
        for (String countryStr : countryArray) {
            Country country = new Country(countryStr);
            if (country.code.equals(countryCode)) {
                return country;
            }
        }
        return null;
    }

    private void setupViews() {
        setupTitleBar();
        searchBarShadow.setVisibility(View.VISIBLE);
        listBackground.setOnClickListener(clickListener);
        listBackground.setVisibility(View.GONE);

        Country defaultCountry = null;
        // The default entry is built only when default_country_info has exactly two items; its
        // third argument is the default_header string.
        String[] defaultInfo = getResources().getStringArray(R.array.default_country_info);
        if (null != defaultInfo && defaultInfo.length == 2) {
            defaultCountry = new Country(defaultInfo[0], defaultInfo[1], getString(R.string.default_header));
        }
        Country oldCountry = null;
        // The earlier choice is matched below by name, not by object identity.
        if (null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            oldCountry = (Country) bundle.getSerializable("selected_country");
        }

        if (defaultCountry != null && oldCountry != null) {
            // If the default country also appears in the main array, both of its rows are marked
            // checked.
            if (defaultCountry.name.equals(oldCountry.name) == true) {//默认选择改变的情况
                defaultCountry.checked = true;
            }
        }//非默认选择的情况不需要做处理

        String[] countryArray =
                getResources().getStringArray(R.array.countries_name_code);
        for (String countryStr : countryArray) {
            Country country = new Country(countryStr);
            if (oldCountry != null) {
                if (country.name.equals(oldCountry.name)) {
                    country.checked = true;
                }
            }
            countries.add(country);
        }
        // Sorting goes through an array-backed copy using Country's natural order, and the sorted
        // order is written back with clear and addAll instead of sorting the copy-on-write list in
        // place.
        Object[] countryObjects = countries.toArray();
        List countryList = Arrays.asList(countryObjects);
        Collections.sort(countryList);
        countries.clear();
        countries.addAll(countryList);
        if (defaultCountry != null) {
            // The default entry is inserted after sorting, so it stays at index 0 whatever its
            // sort key, and setVisibilityForHeaderView then gives it a header.
            countries.add(0, defaultCountry);
        }

        // Must run after the final order is fixed, because each sortOrder stored here is the
        // item's list index.
        setVisibilityForHeaderView(countries);

        // The adapter is given the same list instance, so the quick-bar positions from
        // findHeaderPosition match its rows.
        adapter = new PinnedCountryAdapter(countries, this.getLayoutInflater());
        adapter.setOnScrollListener(scrollListener);

        // 设置快速bar的监听器
        quickBar.setQBListener(new QuickBarListener());
        // This listener supplies no surname lists and ignores surname selection.
        quickBar.setSurnameListener(new QuickBarEx2.SurnameListener() {

            @Override
            public List<String> getSurnames(String letter) {
                return null;
            }

            @Override
            public void onSurnameSelected(String name) {

            }
        });

        // The adapter is also the list's scroll listener, and through setOnScrollListener above it
        // forwards events to scrollListener.
        sectionListView.setAdapter(adapter);
        sectionListView.setOnScrollListener(adapter);
        sectionListView.setOnItemClickListener(itemClickListener);
        sectionListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.account_sections,
                sectionListView, false));
        sectionListView.setQuickBar(quickBar);

        clearText.setOnClickListener(clickListener);
        cancelSearch.setOnClickListener(clickListener);
        // The field starts unfocused, so the first tap reaches clickListener and calls
        // startSearch; setSearchMode(true) then makes it focusable for typing.
        searchEdit.clearFocus();
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnClickListener(clickListener);

        // Both lists share itemClickListener and scrollListener; the item is read from whichever
        // list was clicked.
        searchResultList.setOnItemClickListener(itemClickListener);
        searchResultList.setOnScrollListener(scrollListener);
    }

    private void setupTitleBar() {
        // The title-bar back button goes through onBackPressed, so it also leaves search mode
        // first instead of returning at once.
        TitleBarActions builder = new TitleBarActions.Builder().setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ChooseCountryActivity.this.onBackPressed();
            }
        }).setTopAction(new TitleBarTitleButton(this, R.string.country_and_area)).build();
        titleBar.populate(builder);
    }

    private void startSearch() {
        if (searching) {
            return;
        }
        setSearchMode(true);
        // The screen grows by the title bar height so that sliding it up by
        // that height leaves no gap at the bottom.
        conversationScreen.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.conversationScreen
                .getHeight() + this.titleBar.getHeight()));
        // A single target value makes the animation start from the current translation and slide
        // the screen up by the title bar's height, hiding it.
        ObjectAnimator translateTitleBar =
                ObjectAnimator.ofFloat(conversationScreen, "translationY",
                        new float[]{-this.titleBar.getHeight()});
        translateTitleBar.setDuration(200L);
        ObjectAnimator fadeListBackground =
                ObjectAnimator.ofFloat(listBackground, "alpha", new float[]{0, 0.6F});
        fadeListBackground.setDuration(200L);//0.6F是背景的透明度

        // The bar shrinks by 60 dp to make room for the cancel button. If 60 dp came to 180 px on
        // a 1080 px screen, the width would run from 1080 to 900, and each frame sets width minus
        // 18, ending at 882 px.
        ValueAnimator editTextWidthAnimate = ValueAnimator.ofInt(screenWidth,
                screenWidth - ValidatorUtils.dpToPx(this, 60.0D));
        editTextWidthAnimate.setDuration(200L);
        editTextWidthAnimate
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int width = ((Integer) animation.getAnimatedValue()).intValue();
                        searchBarEditLayout
                                .setLayoutParams(new LinearLayout.LayoutParams(width - 18, LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                });
        // animatorSet is reused, so its listener and play graph are attached only on the first
        // entry; on later entries the animators built above are not added and the set replays the
        // ones from the first call.
        if ((animatorSet.getListeners() == null) || (animatorSet.getListeners().isEmpty())) {
            this.animatorSet.setInterpolator(AnimationUtils.loadInterpolator(this,
                    android.R.anim.linear_interpolator));
            this.animatorSet.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                    quickBar.expand();
                    quickBar.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.VISIBLE);
                    listBackground.setVisibility(View.VISIBLE);
                    searchBarShadow.setVisibility(View.VISIBLE);
                    // The keyboard is kept hidden while the layout moves and is shown only in
                    // onAnimationEnd.
                    hideKeyboard(searchEdit);
                }//动画执行结束时的操作

                public void onAnimationEnd(Animator animation) {
                    // Posted so the background becomes clickable and the keyboard opens in a later
                    // main-thread message, after the end callback returns.
                    handler.post(new Runnable() {
                        public void run() {
                            listBackground.setClickable(true);
                            showKeyboard(searchEdit);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.play(editTextWidthAnimate).with(translateTitleBar)
                    .with(fadeListBackground);
        }
        // The start is deferred to a later main-thread message, after the layout params set above
        // have been requested.
        handler.post(new Runnable() {
            public void run() {
                animatorSet.start();
            }
        });
        // Set at once rather than at animation end, so a second tap during the animation returns
        // early.
        searching = true;
    }

    private void setSearchMode(boolean searchMode) {
        searchBarEditLayout.setEnabled(!searchMode);
        listBackground.setClickable(searchMode);
        searchEdit.setFocusable(searchMode);
        searchEdit.setFocusableInTouchMode(searchMode);
        // setText("") fires searchWatcher synchronously, which calls showNormalState before the
        // caller's own visibility changes.
        if (!searchMode) {
            searchEdit.setText("");
            searchEdit.clearFocus();
            emptyView.setVisibility(View.GONE);
        } else {
            searchEdit.requestFocus();
        }
        searchEdit.setCursorVisible(searchMode);
    }

    /**
     * With withAnimation false, widths and heights are reset instantly and only the translation is
     * animated back; with true, the width is animated as well and the height is restored when the
     * animation ends.
     */
    private void exitSearch(boolean withAnimation) {
        setSearchMode(false);
        if (!withAnimation) {
            searchBarEditLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            conversationScreen.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Posted so these visibility changes run after showNormalState, which the cleared text
            // triggered and which had made listBackground visible again.
            handler.post(new Runnable() {
                public void run() {
                    hideKeyboard(searchEdit);
                    clearText.setVisibility(View.GONE);
                    quickBar.setVisibility(View.VISIBLE);
                    listBackground.setVisibility(View.GONE);
                    searchBarShadow.setVisibility(View.VISIBLE);
                    cancelSearch.setVisibility(View.GONE);
                }
            });
            ObjectAnimator translateScreenBack = ObjectAnimator.ofFloat(
                    conversationScreen, "translationY", new float[]{0.0F});
            translateScreenBack.setDuration(200L);
            translateScreenBack.start();
            searching = false;
            return;
        }
        // Widens from the bar's current width back to the full screen width.
        ValueAnimator widenEditText = ValueAnimator.ofInt(
                searchBarEditLayout.getWidth(), screenWidth);
        widenEditText.setDuration(200L);
        widenEditText
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(
                            ValueAnimator animation) {
                        int width = ((Integer) animation
                                .getAnimatedValue()).intValue();
                        searchBarEditLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                });
        ObjectAnimator translateScreenBack = ObjectAnimator.ofFloat(
                conversationScreen, "translationY", new float[]{0.0F});
        translateScreenBack.setDuration(200L);
        // A new set is built on each exit, unlike the reused animatorSet, so its listener and
        // animators are always the ones from this call.
        final AnimatorSet exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.linear_interpolator));
        exitAnimatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animation) {
                // Restores the height that startSearch enlarged by the title bar's height.
                conversationScreen.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                handler.post(new Runnable() {
                    public void run() {
                        clearText.setVisibility(View.GONE);
                        quickBar.setVisibility(View.VISIBLE);
                        listBackground.setVisibility(View.GONE);
                        searchBarShadow.setVisibility(View.VISIBLE);
                        cancelSearch.setVisibility(View.GONE);
                    }
                });
            }//结束动画
            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            ObjectAnimator fadeListBackground = ObjectAnimator.ofFloat(
                    listBackground, "alpha", new float[]{0.6F, 0.0F});
            fadeListBackground.setDuration(200L);
            exitAnimatorSet.play(widenEditText).with(translateScreenBack)
                    .with(fadeListBackground);
        } else {
            exitAnimatorSet.play(widenEditText).with(translateScreenBack);
        }
        handler.post(new Runnable() {
            public void run() {
                exitAnimatorSet.start();
            }
        });
        // Cleared before the animation ends, so startSearch can run again during the exit
        // animation.
        searching = false;
    }

    // 设置需要显示Header的Item
    private void setVisibilityForHeaderView(List<Country> listData) {
        // Example: letters a, a, b give sortOrder 0, 1, 2 and headers true, false, true.
        int length = listData.size();
        for (int i = 0; i < length; i++) {
            // sortOrder caches the list index that findHeaderPosition returns. header is true
            // only on the first item of each run of equal letters, so this assumes the list is
            // grouped by letter.
            listData.get(i).sortOrder = i;
            if (i == 0)
                listData.get(i).header = true;
            else {
                if (listData.get(i).letter
                        .equals(listData.get(i - 1).letter)) {
                    listData.get(i).header = false;
                } else {
                    listData.get(i).header = true;
                }
            }
        }
    }

    /**
     * Lowercases the letter and returns the sortOrder of the first country with that letter, for
     * example "B" finds the first row whose letter is "b". Returns -1 for an empty letter, no
     * match, or after onDestroy has nulled the list.
     */
    private int findHeaderPosition(String word) {
        if (TextUtils.isEmpty(word)) {
            return -1;
        }

        if (countries != null) {
            for (Country country : countries) {
                if (country.letter.equals(word.toLowerCase())) {
                    return country.sortOrder;
                }
            }
        }
        return -1;
    }

    // 选中某个国家后返回结果
    private void selectCountry(Country country) {
        selectedCountry = country;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("country", selectedCountry);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    /**
     * A null result, from an empty key or a cleared list, leaves the current result list as it is.
     * Each non-null result gets a new CountryAdapter; an empty one shows emptyView instead of the
     * list.
     */
    private void updateList(List<Country> result) {
        if (result == null) {
            return;
        }
        if (result.size() == 0) {
            searchResultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            searchResultList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        CountryAdapter adapter = new CountryAdapter(context, this.getLayoutInflater(), result);
        searchResultList.setAdapter(adapter);
    }

    /**
     * 按照中文名称、拼音或英文名的方式过滤
     */
    private List<Country> filterCountries(String str) {
        if (TextUtils.isEmpty(str) || countries == null) {
            return null;
        }

        List<Country> result = new ArrayList<Country>();
        // In a Chinese locale, an all-letter key such as "zhong" is matched by pinyin, while a key
        // such as "中" is matched against the name. In other locales "chi" matches any name
        // containing it or any pinyin starting with it.
        if (getLanguage().startsWith("zh") && str.matches("[a-z]*")) { //匹配全字母
            result = filterByPinyin(str);
        } else {
            if (getLanguage().startsWith("zh")) { // 匹配中文
                // 匹配中文名称
                for (Country account : countries) {
                    if (account.name.contains(str)) {
                        result.add(account);
                    }
                }
            } else { // 匹配非中文语言环境
                for (Country account : countries) {
                    if (account.name.toLowerCase().contains(str) || account.pinyin.startsWith(str)) {
                        result.add(account);
                    }
                }
            }
        }
        // Both paths can produce entries that equal each other, for example the default country
        // and its copy from the array.
        result = removeDuplicates(result);// 返回最终搜索结果
        return result;
    }

    /**
     * Gives, for example, "zh-CN"; callers test only the "zh" prefix, so any Chinese region
     * counts.
     */
    private static String getLanguage() {
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    /**
     * Compares with Country.equals through Collections.frequency, which scans the whole list for
     * each element. An element is removed while an equal one remains, so the last copy survives:
     * [A, B, A2] with A equal to A2 becomes [B, A2].
     */
    private List<Country> removeDuplicates(List<Country> result) {
        if (result != null && result.size() > 1) {
            Iterator<Country> iterator = result.iterator();
            while (iterator.hasNext()) {
                Country element = iterator.next();
                int count = Collections.frequency(result, element);
                if (count > 1) {
                    iterator.remove();
                }
            }
        }
        return result;
    }

    /**
     * Swaps the sectioned list for the result list; emptyView is left to updateList, which knows
     * whether the result is empty.
     */
    private void showSearchingState() {
        clearText.setVisibility(View.VISIBLE);
        listBackground.setVisibility(View.GONE);
        quickBar.setVisibility(View.GONE);
        sectionListView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides emptyView, which updateList may have left visible for an earlier empty result.
     */
    private void showNormalState() {
        clearText.setVisibility(View.GONE);
        listBackground.setVisibility(View.VISIBLE);
        quickBar.setVisibility(View.VISIBLE);
        sectionListView.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Asks for the keyboard twice: showSoftInput for the view, then a forced toggle.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Matches the keyword against the syllable strings from contact.getHanZi(), letting it
     * continue inside one syllable or jump to the next syllable's first letter. For
     * ["zhong","guo"], "zg" and "zhg" match, "zx" does not. If getHanZi returns an empty array,
     * the loop never runs and only an empty keyword matches.
     */
    public static boolean matchHanZi(Country contact, String keyword) {
        String[] hanZi = contact.getHanZi();
        // 将拼音字符串换成字符数组
        char[][] pinyinChars = new char[hanZi.length][10];
        for (int m = 0; m < hanZi.length; m++) {
            pinyinChars[m] = hanZi[m].toCharArray();
        }
        char[] keywordChars = keyword.toCharArray();
        int length = pinyinChars.length;
        int i = 0;
        int j = 0;
        // A restart begins again at the current syllable j, comparing from its first character, so
        // a match may start at any syllable. For ["a","b","c"], "c" restarts at "b" and then
        // matches "c".
        restart:
        while (true) {
            int charIndex = 0;
            // 依次比较输入字符与拼音字符
            while (i < keywordChars.length && j < length) {
                if (charIndex < pinyinChars[j].length && keywordChars[i] == pinyinChars[j][charIndex]) {
                    i++;
                    charIndex++;
                    continue;
                }
                // A mismatch in the last syllable ends the search as failed.
                if (j == length - 1) {
                    return false;
                }
                j++;
                if (keywordChars[i] == pinyinChars[j][0]) {
                    i++;
                } else {
                    // When the first keyword character already fails, matching restarts at the new
                    // syllable j with i still 0.
                    if (i <= 0) {
                        continue restart;
                    }
                    // 回退到与下一个拼音首字母相同的输入字符
                    i--;
                    // Backs up to the latest keyword character equal to the new syllable's first
                    // letter. For "zx" against ["zhong","guo"], i goes back past "z" to -1 because
                    // neither character is "g".
                    while (i >= 0 && keywordChars[i] != pinyinChars[j][0]) {
                        i--;
                    }
                    // No keyword character fits, so the search skips that syllable and restarts
                    // from the keyword's start.
                    if (i < 0) {
                        j++;
                        i = 0;
                        continue restart;
                    }
                    i++;
                }
                // The syllable's first letter was consumed above, so comparison continues at its
                // second character.
                charIndex = 1;
            }
            // Success means every keyword character was consumed, even if syllables remain.
            return i == keywordChars.length;
        }
    }

    /**
     * 按拼音方式过滤
     */
    private List<Country> filterByPinyin(String str) {
        // Keeps a country when its pinyin starts with the key or matchHanZi accepts it.
        List<Country> list = new ArrayList<Country>();
        for (Country account : countries) {
            if (account.pinyin.startsWith(str) || matchHanZi(account, str.toLowerCase())) {
                list.add(account);
            }
        }
        return list;
    }

    /**
     * Remembers the last state and reacts only to a change; any move out of idle hides the
     * keyboard and calls quickBar.expand. It serves both the sectioned list, through the adapter,
     * and the result list.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(AbsListView view, int newState) {
            if (scrollState != newState && null != searchEdit) {
                scrollState = newState;
                if (newState != SCROLL_STATE_IDLE) {
                    hideKeyboard(searchEdit);
                    quickBar.expand();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };


    private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            int viewId = v.getId();

            // setText("") runs showNormalState, which shows the quick bar; it is hidden again here
            // because the screen is still in search mode.
            if (viewId == R.id.clear_text) {
                searchEdit.setText("");
                quickBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else if (viewId == R.id.search_key) {
                startSearch();
            } else if (viewId == R.id.list_background) {
                // The keyboard is hidden first and exitSearch runs 100 ms later on the main
                // thread.
                hideKeyboard(searchEdit);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        exitSearch(true);
                    }
                }, 100L);
            } else if (viewId == R.id.cancel_search) {
                hideKeyboard(searchEdit);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        exitSearch(true);
                    }
                }, 100L);
            }
        }

    };

    /**
     * Built during field initialisation on the main thread, so every post runs there; the
     * listeners above reference it only when invoked, after construction.
     */
    private Handler handler = new Handler();

    /**
     * Used by both lists. The clicked position is reduced by sectionListView's header view count
     * even for the result list, and the item is read back from the list that was clicked.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            int indexAdjust = position - sectionListView.getHeaderViewsCount();
            if (indexAdjust > -1 && indexAdjust < parent.getCount()) {
                // Clearing searching stops onStop from running exitSearch on the finishing screen,
                // and resultSelected keeps onStop from replacing result code 1 with 2.
                searching = false;
                Country country =
                        (Country) parent.getItemAtPosition(indexAdjust);
                resultSelected = true;
                selectCountry(country);
            }
        }
    };

    /**
     * Fires on every change, including the programmatic setText("") from setSearchMode and the
     * clear button.
     */
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchKey = s.toString();
            if (!TextUtils.isEmpty(searchKey)) {
                showSearchingState();
                // A cancelled AsyncTask goes to onCancelled instead of onPostExecute, so a
                // superseded search never reaches updateList.
                if (searchTask != null) {
                    // 当文本框的字符又被修改则取消上一次查询
                    searchTask.cancel(true);
                    searchTask = null;
                }
                // 重新查询
                searchTask = new SearchTask();
                searchTask.execute(searchKey);
            } else {
                showNormalState();
            }
        }

    };

    private class QuickBarListener implements QuickBarEx2.QuickBarListener {

        @Override
        public void onExpanded() {
        }

        @Override
        public void onCollapseStart() {
        }

        /**
         * Returns true only when the list jumped. position is compared only with
         * QuickBarEx2.FROM_GRID, the only case that shows the no-match toast.
         */
        @Override
        public boolean onLetterClick(String letter, int position) {

            int pos = findHeaderPosition(letter);

            if (pos != -1) {
                sectionListView.setSelection(pos);
                return true;
            } else {
                if (position == QuickBarEx2.FROM_GRID) {
                    String toastStr = getString(R.string.no_contact_started_with_letter, letter);
                    ToastUtils.showToastText(ChooseCountryActivity.this, toastStr,
                            Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }
    }

    /**
     * doInBackground reads countries on a worker thread and lowercases the key, for example "CHI"
     * to "chi", before filterCountries; onPostExecute hands the list to updateList on the main
     * thread.
     */
    private class SearchTask extends AsyncTask<String, Void, List<Country>> {

        @Override
        protected List<Country> doInBackground(String... params) {
            String keyword = params[0];
            List<Country> result = null;

            if (keyword != null && keyword.length() > 0) {
                result = filterCountries(keyword.toLowerCase());
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Country> result) {//异步处理的加入操作
            super.onPostExecute(result);
            updateList(result);
        }

    }

    /**
     * Registered only for ACTION_CONFIGURATION_CHANGED, so any configuration change closes the
     * screen without setting a result here.
     */
    private class ConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    Intent.ACTION_CONFIGURATION_CHANGED)) {
                finish();
            }
        }
    }

}
