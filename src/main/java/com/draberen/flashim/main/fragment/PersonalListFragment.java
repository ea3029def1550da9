/*
 * Embeds PersonalSettingsFragment into the main activity and may prompt once for an account ID
 * when a TabPlaceholder event arrives. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroy, and it receives events on the main thread. The prompt shows only
 * outside the first-registration login, while the show-edit-account preference is on and the
 * logged-in user has no lmid. Showing the prompt clears that preference. Confirming it checks the
 * text and sends it through AccountManager.editLmId behind a loading dialog.
 */
package com.draberen.flashim.main.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.business.setting.PersonalSettingsFragment;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.util.AccountInputUtil;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.tab.TabPlaceholder;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;

public class PersonalListFragment extends MainTabFragment {

    /**
     * Receives resume, pause and visibility hints from this fragment's lifecycle, the last with
     * the class's simple name.
     */
    private Analytics.FragmentPageTracker pageTracker = new Analytics.FragmentPageTracker();

    @Override
    protected void onContentReady() {
        // The host activity must be a MainActivity, or the cast that adds the fragment throws
        // ClassCastException.
        PersonalSettingsFragment settingsFragment = new PersonalSettingsFragment();
        settingsFragment.setContainerId(R.id.personal_fragment);
        settingsFragment.setPersonalSettingsCallback(new SettingsNavigator(getActivity()));
        ((MainActivity) getActivity()).addFragment(settingsFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageTracker.onFragmentResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view can be created again on the same instance while registration lasts until
        // onDestroy, and EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        pageTracker.onFragmentPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageTracker.updateVisibility(isVisibleToUser, getClass().getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabPlaceholder event) {
        // The event is tracked on every tab event, before any of the checks that may skip the
        // prompt.
        AnalyticsTracker.getInstance().trackEvent("ENTER_PERSONALPAGE");
        if (MessengerPrefs.getFirstRegistLogin()) {
            return;
        }

        if (!MessengerPrefs.getShowEditAccount()) {
            return;
        }

        FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
        if (userInfo.isSetLmid()) {
            return;
        }

        inflateContent();
    }

    private void inflateContent() {
        BulletAlertCustomViewDialog.CustomViewBuilder builder = new BulletAlertCustomViewDialog.CustomViewBuilder(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(smartisan.slide.R.layout.edit_account_content, null);
        EditText editAlias = view.findViewById(smartisan.slide.R.id.edit_alias_input);
        Dialog dialog = builder.setCustomView(view)
                .setTitleRes(R.string.network_prompt_dialog_title)
                .setCancelable(true)
                .setNegativeButton(com.jalvivio.feed.R.string.ok, (dialogInterface, which) -> onEditAccountConfirmed(editAlias, dialogInterface, which))
                .build();
        dialog.show();
        AccountInputUtil.bindAccountInput(dialog, editAlias);
        // The preference is cleared as soon as the dialog shows, so dismissing it without
        // confirming still keeps it from appearing again.
        MessengerPrefs.setShowEditAccount(false);
    }

    private void onEditAccountConfirmed(EditText editAlias, DialogInterface dialog, int which) {
        if (editAlias != null) {
            String editAccount = editAlias.getText().toString();
            // Invalid input returns before dismiss, leaving the dialog open so the user can
            // correct the text.
            if (!AccountInputUtil.validateAccount(editAccount, getContext())) {
                return;
            }

            // The upload is only started here; the dialog is dismissed right away without waiting
            // for the result.
            uploadAccount(editAccount);
        }
        dialog.dismiss();
    }

    private void uploadAccount(String editAccount) {
        // Each callback dismisses the loading dialog, whether the call succeeds or fails.
        LoadingDialog.show(getActivity(), null, true);
        AccountManager.getInstance().editLmId(editAccount, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                FlashimLog.logGrpc("uploadInfo userProfile:" + userProfile.toString());
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(getActivity(), R.string.lmid_update_success, Toast.LENGTH_SHORT).show();
                MessengerPrefs.setShowEditAccount(false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LoadingDialog.dismiss();
                // The error code picks the toast text; the preference stays cleared, so the prompt
                // does not return after a failure.
                AccountInputUtil.showErrorToast(errorCode, getContext());
            }
        });
    }
}
