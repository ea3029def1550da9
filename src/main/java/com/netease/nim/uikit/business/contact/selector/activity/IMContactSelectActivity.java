/*
 * Hosts the contact and team selection screen. onCreate reads the IMContactSelectOption, then
 * builds the content view by reflection from the VIEW_CLASS extra through an (Intent, Context)
 * constructor. When that view is a ContactSelectView, initView configures it from the option and
 * starts loading. A picked list from the view first passes through an optional confirm dialog and
 * then through onSelected. onSelected either returns the list as the activity result, or forwards
 * it to option.handleSelectActivity and closes once that activity returns.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.selector.IMContactSelectOption;
import com.netease.nim.uikit.business.contact.selector.view.ContactSelectView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.NimTitleBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import smartisan.app.MenuDialog;
import smartisan.app.MenuDialogAdapter;
import smartisan.cloud.im.tracking.PageLifecycleTracker;

/**
 * 联系人/群选择Activity
 *
 */

public class IMContactSelectActivity extends UI {

    /**
     * Assigned only in initView; the confirm dialog's negative button uses it to uncheck items.
     */
    private ContactSelectView contactSelectView;

    /**
     * Request code for the handler activity; any result carrying it closes this screen, whatever
     * the result code.
     */
    public static final int REQUEST_CODE_FOR_HANDLE_ACT = 1;//界面直接处理接收结果Activity
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA"; //存储联系人数据
    public static final String REQUEST_SLIDBACK = "Slidable";//是否支持滑动退出
    public static final String VIEW_CLASS = "VIEW_CLASS";
    private IMContactSelectOption option; //选择界面配置项


    public static void startActivity(Context context,Intent intent){
        intent.setClass(context,IMContactSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so it must be one.
     */
    public static void startActivityForResult(Context context,Intent intent,int resultCode){
        intent.setClass(context,IMContactSelectActivity.class);

        ((Activity)context).startActivityForResult(intent,resultCode);
    }
    public static void startActivityForResult(Fragment activity,Intent intent,int resultCode){
        intent.setClass(activity.getActivity(),IMContactSelectActivity.class);
        activity.startActivityForResult(intent,resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing here sends the user back to the original caller instead of the list once the
        // handler activity is done.
        if(requestCode == REQUEST_CODE_FOR_HANDLE_ACT){
            finish();
        }
    }

    @Override
    public void finish() {
        // Every exit path (back, title left button, returning a result, handler finished) goes
        // through this method, so each hides the keyboard and plays the slide-down transition.
        showKeyboard(false);
        super.finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    @Override
    public void onBackPressed() {
        showKeyboard(false);
        finish();
    }

    /**
     * Returns true when the dialog is shown, and the caller then skips onSelected. Submission then
     * happens only from the dialog's confirm entry.
     */
    private boolean confirmDialog(final ArrayList<SelectContactItem> selects) {
        boolean show = option!=null && option.showConfirmDialog;
        if(show) {
            final MenuDialog dialog = new MenuDialog(this);
            dialog.setTitle(option.confirmDialogTitle);
            dialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling unchecks the picked items in the view instead of submitting them.
                    contactSelectView.removeChecked(selects);
                    dialog.dismiss();
                }
            });

            List<String> titles = new ArrayList<>();
            titles.add(option.confirmDialogButtonText);
            List<View.OnClickListener> callbaclk = new ArrayList<>();
            callbaclk.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onSelected(selects);
                }
            });
            MenuDialogAdapter adapter = new MenuDialogAdapter(IMContactSelectActivity.this, titles, callbaclk);

            dialog.setAdapter(adapter);
            dialog.show();
        }
        return show;
    }

    protected void onSelected(ArrayList<SelectContactItem> selects){
        // Worked example: with maxSelectNum 1000, a list of 1001 items only shows maxSelectedTip,
        // and the screen stays open with no result set.
        if(selects.size() > option.maxSelectNum){
            Toast.makeText(this,option.maxSelectedTip,Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(RESULT_DATA, selects);

            if(option.handleSelectActivity!=null){
                intent.setClass(this,option.handleSelectActivity);
                // Copies all launch extras, including the option, the view class and the caller's
                // own extras, to the handler beside RESULT_DATA.
                intent.putExtras(getIntent());
                startActivityForResult(intent,REQUEST_CODE_FOR_HANDLE_ACT);
            }else {
                // An empty selection is reported as RESULT_CANCELED, yet it still carries the
                // empty list.
                if(selects.size() == 0){
                    setResult(Activity.RESULT_CANCELED,intent);
                }else {
                    setResult(Activity.RESULT_OK,intent);
                }

                finish();
            }
        }
    }

    /**
     * Connects view callbacks to this activity, then applies every option setting before loading
     * starts.
     */
    protected void initView(final ContactSelectView view){
        this.contactSelectView = view;
        //注册联系人/群组下拉列表点击事件
        view.registerContactPickListener(new ContactSelectView.OnContactPickListener() {

            @Override
            public void onCheckContact(AbsContactItem contact,View v) {
                // Checking an item only refreshes the title state; submission comes through
                // pickedContact.
                view.updateTitleState();
            }

            @Override
            public void pickedContact(ArrayList<SelectContactItem> contacts) {
                if(!confirmDialog(contacts)) {
                    onSelected(contacts);
                }
            }
        });

        view.registerTitleClickListener(new ContactSelectView.onTitleClickListener() {

            @Override
            public void onLeftClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // The view answers this by calling pickedContact with the current selection.
                view.sendSelectdContact();
            }
        });
        view.setShowLabel(option.showLabel,option.showLabel);
        view.setIncludeTeam(option.isIncludeTeam);
        view.setShowMultiple(option.multi, option.multi);
        // The same item and disable filters are applied to both the left and right lists.
        view.setLeftContactItemFilter(option.itemFilter,option.itemDisableFilter);
        view.setRightContactItemFilter(option.itemFilter,option.itemDisableFilter);
        // The right button starts disabled.
        view.setTitleRightButtonEnable(false);
        view.setMinContactNumShouldPicked(option.minSelectNum);
        view.setMaxContactNumShouldPicked(option.maxSelectNum);
        view.setMaxSelectedTip(option.maxSelectedTip);

        // Loading starts last, after all configuration has been applied.
        view.startLoad();
    }

    private void parseIntentData() {
        // EXTRA_DATA is expected to be present, because its fields are read directly below and in
        // parseView.
        option = (IMContactSelectOption) getIntent().getSerializableExtra(EXTRA_DATA);
        if(TextUtils.isEmpty(option.maxSelectedTip)){
            // For example, maxSelectNum 1000 with no tip gives "最多选择1000人".
            option.maxSelectedTip = "最多选择"+option.maxSelectNum+"人";
        }
        // Slide-to-exit defaults to true when the extra is missing.
        setSlideable(getIntent().getBooleanExtra(REQUEST_SLIDBACK, true));//是否支持滑动退出
    }

    private View getDefaultView(){
        return new LinearLayout(this);
    }

    /**
     * VIEW_CLASS holds a Class object stored as a Serializable extra.
     */
    private Class parseClass(Intent intent){
        if(intent == null) return null;
        return (Class) intent.getSerializableExtra(VIEW_CLASS);
    }

    /**
     * Falls back to an empty LinearLayout when there is no class, no (Intent, Context)
     * constructor, or construction fails. In that case onCreate skips initView, because the result
     * is not a ContactSelectView.
     */
    private View parseView(Intent intent){
        Class classZ = parseClass(intent);
        if(classZ == null) return getDefaultView();

        try {
            Constructor default_view = classZ.getConstructor(Intent.class,Context.class);
            if(default_view == null) return getDefaultView();
            // The title resource reaches the view as the "TITLE_RES" extra; it is -1 when the
            // option left it unset.
            intent.putExtra("TITLE_RES",option.title);
            View view = (View) default_view.newInstance(intent,this);
            return view;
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
    /**
     * Does nothing when the view has no toolbar with that id.
     */
    private void setLeftButtonBackground(View view,int resId){
        NimTitleBar title = ((NimTitleBar)view.findViewById(R.id.toolbar));
        if(title!=null){
            title.getLeftView().setBackgroundResource(resId);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The option must be parsed before parseView, which reads option.title.
        parseIntentData();
        View view = parseView(getIntent());
        setContentView(view);
        if(view instanceof ContactSelectView){
            initView((ContactSelectView)view);
            setLeftButtonBackground(view,R.drawable.nim_titlebar_standard_button_selector);
        }
        PageLifecycleTracker.INSTANCE.track(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
