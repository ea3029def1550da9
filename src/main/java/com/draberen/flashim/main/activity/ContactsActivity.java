/*
 * Hosts the contacts fragment as a standalone screen. onCreate adds the fragment to the container,
 * sets its title bar and installs a touch mask that hides the input panel. A "from_new_friend"
 * extra, whether on the launch intent or a later one, posts a new-friend ContactEvent on the
 * default EventBus. Back closes an open search first. Otherwise, when this is the only activity on
 * the stack, RouterLauncher is launched before the activity finishes.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.draberen.flashim.event.ContactEvent;
import com.draberen.flashim.main.fragment.MainContactsFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人。
 */
public class ContactsActivity extends UI {

    /**
     * Created in onCreate. onActivityResult and onDestroy use it without a null check, so both
     * rely on onCreate having run.
     */
    private MainContactsFragment contactsFragment;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);

        boolean fromNewFriend = intent.getBooleanExtra("from_new_friend", false);
        if (fromNewFriend) {
            // Goes through the default EventBus to whatever subscribers are registered, not
            // straight to the fragment.
            EventBus.getDefault().post(new ContactEvent(ContactEvent.TYPE_NEW_FRIEND));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contacts_activity);

        contactsFragment = new MainContactsFragment();
        // The container id comes from another module's R class.
        contactsFragment.setContainerId(com.lzy.ninegrid.R.id.container);
        addFragment(contactsFragment);
        contactsFragment.refreshOnShow();
        contactsFragment.setTitleBar(new TitleBarActions.Builder(), true);

        findViewById(smartisan.slide.R.id.cover_mask_view).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each press hides the fragment's input panel when one exists. The press is
                // consumed only below the action bar: with a 144 px bar, y = 100 passes through to
                // the title bar, while y = 300 is taken here. Every non-press event returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (contactsFragment != null && contactsFragment.getInputpanel() != null) {
                        contactsFragment.getInputpanel().hideInputPanel();
                    }

                    // 只拦截标题栏以下区域的按下事件
                    int actionBarSize = getResources().getDimensionPixelOffset(
                            smartisan.slide.R.dimen.action_bar_height);

                    return event.getY() > actionBarSize;
                }

                return false;
            }

        });

        if (getIntent().getBooleanExtra("from_new_friend", false)) {
            EventBus.getDefault().post(new ContactEvent(ContactEvent.TYPE_NEW_FRIEND));
        }
    }

    public void refreshInputPanel() {
        if (contactsFragment != null && contactsFragment.getInputpanel() != null) {

            contactsFragment.getInputpanel().hideInputPanel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the input panel whenever one exists.
        if (contactsFragment.getInputpanel() != null) {

            contactsFragment.getInputpanel().onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        contactsFragment.onHidden();
    }

    @Override
    public void onBackPressed() {
        if (contactsFragment != null && contactsFragment.isSearching()) {
            contactsFragment.closeSearch();
        } else {
            // With one or zero activities on the stack, RouterLauncher is started before
            // super.onBackPressed finishes this screen.
            if (ActivityStackManager.getInstance().getActivityStack().length <= 1) {
                RouterLauncher.launch(this);
            }
            super.onBackPressed();
        }

    }
}
