/*
 * Lets the user pick contacts and hands the picks to the caller's config. It reads a
 * ContactSelectConfig from the "EXTRA_DATA" extra and builds its content view by reflection from a
 * View class passed as "VIEW_CLASS". If that view is a ContactSelectView, it is wired to the
 * config, and the final picks go to config.dispatch with this activity as the ContactSelectHost.
 * The host supplies the context, the view and a result intent that carries the picks under
 * "RESULT_DATA". A keyboard listener is added in onResume and removed in onPause, so the search
 * area scrolls with the soft keyboard.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectHost;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import smartisan.cloud.im.util.Analytics;

/**
 * 联系人选择界面
 * <p/>
 */
public class IMContactSelectActivity extends UI implements ContactSelectHost {

    // config

    private ContactSelectConfig config;


    // view

    private ContactSelectView contactSelectView;

    /**
     * Passes keyboard offset changes to the selector view. The null check covers the fallback
     * LinearLayout case, where setupContactSelectView never runs and contactSelectView stays null.
     */
    private KeyboardUtil.KeyboardListener softInputListener = new KeyboardUtil.KeyboardListener() {
        @Override
        public void onKeyboardChanged(int visibleTop, int newOffset, boolean showing) {
            if (contactSelectView != null) {
                contactSelectView.scrollSearchViews(newOffset, showing);
            }
        }
    };

    /**
     * Kept so that onPause removes the exact listener that onResume registered on the decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 启动接口
     */

    public static void launchForResult(Context context, Intent intent, int requestCode) {
        intent.setClass(context, IMContactSelectActivity.class);
        // Copies the calling activity's "click_source" extra onto the new intent, so
        // reportClickSource can send it when this screen closes.
        if(context instanceof Activity){
            intent.putExtra("click_source",((Activity)context).getIntent().getStringExtra("click_source"));
        }

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void launchFromFragment(Fragment from, Intent intent, int requestCode) {
        intent.setClass(from.getActivity(), IMContactSelectActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    public static void launch(Context context, Intent intent) {
        intent.setClass(context, IMContactSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public ContactSelectView getContactSelectView() {
        return contactSelectView;
    }

    /**
     * Stores the picks under "RESULT_DATA", the same key onActivityResult reads back when a child
     * screen returns a selection.
     */
    @Override
    public Intent buildResultIntent(ArrayList<SelectContactItem> selected) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("RESULT_DATA", selected);
        return intent;
    }

    /**
     * Back hides the keyboard, closes the screen and reports the click source with isSuccess
     * false. No result is set here, so the caller gets whatever result was last set, which is
     * RESULT_CANCELED by default.
     */
    @Override
    public void onBackPressed() {
        showKeyboard(false);
        finish();
        reportClickSource(false);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readConfig has to run before createContentView, because that method writes
        // config.getTitle() into the intent, and config is read again during setup.
        readConfig();
        View contentView = createContentView(getIntent());
        setContentView(contentView);

        // Only a ContactSelectView gets listeners and config values. The empty default layout is
        // shown as it is, and contactSelectView stays null.
        if (contentView instanceof ContactSelectView) {
            setupContactSelectView((ContactSelectView) contentView);
        }

        Analytics.ActivityPageTracker.registerActivity(this);
    }

    private void hideTitleRightView() {
        Intent i = getIntent();
        // The right title-bar view is hidden only when "titlebar_right_button" is present and
        // true. INVISIBLE keeps its space in the layout, so the title stays where it is.
        if (i.hasExtra("titlebar_right_button") && i.getBooleanExtra("titlebar_right_button", false)
                && contactSelectView.getTitleBar() != null && contactSelectView.getTitleBar().getRightView() != null) {
            contactSelectView.getTitleBar().getRightView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 内容view的Class，需要实现ContactSelectView的构造方法
     */
    private Class getViewClass(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Returns null when the extra is missing, which makes createContentView use the default
        // view.
        return (Class) intent.getSerializableExtra("VIEW_CLASS");
    }


    private View getDefaultView() {
        return new LinearLayout(this);
    }

    private View createContentView(Intent intent) {
        Class viewClass = getViewClass(intent);

        if (viewClass == null) {
            return getDefaultView();
        }

        try {
            // The view class needs a public constructor that takes (Intent, Context). If it has
            // none, NoSuchMethodException is caught below and the empty default view is used.
            Constructor constructor = viewClass.getConstructor(Intent.class, Context.class);
            if (constructor == null) {
                return getDefaultView();
            }
            // The title is put on the intent as "TITLE_RES" before the constructor runs, so the
            // view can read it while it is built.
            intent.putExtra("TITLE_RES", config.getTitle());
            return (View) constructor.newInstance(intent, this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return getDefaultView();
    }


    private void readConfig() {
        // Assumes the caller put a ContactSelectConfig under "EXTRA_DATA". With no custom tip, a
        // max count of 9 gives the default "最多选择9人" ("choose at most 9 people").
        config = (ContactSelectConfig) getIntent().getSerializableExtra("EXTRA_DATA");
        if(TextUtils.isEmpty(config.getOutSelectTips())){
            config.setOutSelectTips("最多选择"+config.getMaxSelectCount()+"人");
        }
        // Slidability comes from the intent's "Slidable" extra, which defaults to true, and not
        // from the config.
        setSlideable(getIntent().getBooleanExtra("Slidable",true));
    }

    /**
     * 通讯录联系人选择器的初始化
     */
    protected void setupContactSelectView(final ContactSelectView contactSelectView) {


        this.contactSelectView = contactSelectView;

        // onItemsPicked hands the final list to the config, which acts on this host. onItemPicked
        // only re-evaluates whether the right title button is enabled.
        contactSelectView.registerContactPickListener(new ContactSelectView.ContactPickListener() {

            @Override
            public void onItemsPicked(ArrayList<SelectContactItem> models) {
                if (config != null) {
                    config.dispatch(IMContactSelectActivity.this, models);
                }
            }

            @Override
            public void onItemPicked(ContactItem contactItem, View view) {
                contactSelectView.updateRightEnable();
            }
        });
        // The left button sets RESULT_CANCELED before finishing, so the caller sees a cancel. The
        // right button only clears the current picks.
        contactSelectView.setItemClickListener(new ContactSelectView.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                reportClickSource(false);
                finish();
            }

            @Override
            public void onRightClick(View view) {
                contactSelectView.resetPicked();
            }
        });


        // Each of these setters gets the same config value for both of its arguments.
        contactSelectView.setShowLabels(config.isSelectable(), config.isSelectable());
        contactSelectView.setCheckableMode(config.isSlidable(), config.isSlidable());
        contactSelectView.setPickFilter(config.getFilter(), config.getDisable());
        contactSelectView.setExtraFilter(config.getFilter(), config.getDisable());
        // The right title button starts disabled. updateRightEnable turns it back on as picks
        // change.
        contactSelectView.setTitleRightEnable(false);

        // The min and max counts, together with the tip from readConfig, limit how many contacts
        // the view lets the user pick.
        contactSelectView.setMinContactNumShouldPicked(config.getMinSelectCount());
        contactSelectView.setMaxContactNumShouldPicked(config.getMaxSelectCount());
        contactSelectView.setMaxSelectedTip(config.getOutSelectTips());
        contactSelectView.setPickModes(config.isSingleChoice(), config.isSingleChoice());

        contactSelectView.setTypes(config.getIncludeTypes(), config.getExcludeTypes());

        // Starts from an empty selection, whatever the view held after it was built.
        contactSelectView.clearPicked();

        // 按需隐藏titleBar右侧view
        hideTitleRightView();
    }

    @Override
    public void finish() {
        // Every exit path comes through here. It hides the keyboard first, and the call after
        // super.finish() replaces the default exit animation with a slide down.
        showKeyboard(false);
        super.finish();

        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code RESULT_FIRST_USER (1) that returns
        // RESULT_CANCELED with data sends back a list, which is merged into this view. Any other
        // result for that request closes this screen as well. Other request codes are only logged.
        if (requestCode == Activity.RESULT_FIRST_USER && resultCode == Activity.RESULT_CANCELED) {
            if (data != null && contactSelectView != null) {
                ArrayList<SelectContactItem> items = data.getParcelableArrayListExtra("RESULT_DATA");
                contactSelectView.onContactsSelected(items);
                contactSelectView.updateRightEnable();
            }
        } else {
            if (requestCode == Activity.RESULT_FIRST_USER) {
                finish();
            } else {
                Logger.logError("imcontactselectAc " + requestCode + "/ " + resultCode);
            }
        }

    }
    private void reportClickSource(boolean isSuccess){
        String clickSource = getIntent().getStringExtra("click_source");
        // Reports nothing when no click source was passed in. Otherwise it sends a
        // CLICK_NAMECARD_ICON event with the source and the success flag. In this class every call
        // passes false.
        if(TextUtils.isEmpty(clickSource)){
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("Source_for_Clicking", clickSource);
            params.put("Sent_Sucessfully",isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().trackEvent("CLICK_NAMECARD_ICON", params);
    }

    private void addLayoutListener() {
        // KeyboardUtil returns the layout listener it registered, and that listener is kept so it
        // can be removed later.
        globalLayoutListener = KeyboardUtil.addKeyboardListener(getWindow().getDecorView(), softInputListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        addLayoutListener();
    }

    private void removeLayoutListener() {
        // Guards against removal when no listener has been added yet.
        if (globalLayoutListener == null) {
            return;
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeLayoutListener();
    }

}
