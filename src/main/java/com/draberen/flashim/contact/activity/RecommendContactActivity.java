/*
 * Shows the card of the account given in the intent's account extra, inside this activity's
 * title-bar layout. start and startForResult both open it; start can be called from any Context.
 * onCreate builds a toolbar with a back button and a title, then adds RecommendContactFragment for
 * that account into the container view.
 */
package com.draberen.flashim.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.contact.fragment.RecommendContactFragment;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;

/**
 * A recommended contact's card (RecommendContactFragment), where the user adds them as a friend.
 * Started for a result, it answers RESULT_OK with the account once the request is sent.
 */
public class RecommendContactActivity extends UI {

    /**
     * Puts both the account and the source extras into the intent.
     */
    public static void start(Context context, String account, String source) {
        Intent intent = new Intent(context, RecommendContactActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("source", source);
        // Starting an activity from a Context that is not an Activity, such as a service or the
        // application, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Carries only the account extra; the request code comes back to the caller's
     * onActivityResult.
     */
    public static void startForResult(Activity activity, String account, int requestCode) {
        Intent intent = new Intent(activity, RecommendContactActivity.class);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_contact_activity);
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        // The back button behaves like the system Back key, so it also answers
                        // whatever result the activity has set.
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.detail_info))
                .build());
        // A missing account extra gives null, which is passed to newInstance as it is.
        RecommendContactFragment fragment = RecommendContactFragment.newInstance(getIntent().getStringExtra("account"));
        // The fragment is placed in the view with id container, which must exist in the
        // phone_contact_activity layout.
        fragment.setContainerId(com.lzy.ninegrid.R.id.container);
        addFragment(fragment);
    }
}
