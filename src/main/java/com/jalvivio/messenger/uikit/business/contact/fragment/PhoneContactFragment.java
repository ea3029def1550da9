/*
 * Shows one phone contact's name or alias, phone numbers and star flag, and offers send-bullet,
 * SMS, call and invite actions. onActivityCreated reads the arguments written by newInstance,
 * loads the number list and builds the views; each onResume then refreshes alias and star from the
 * contact provider. Every action button goes through dispatchAction, which acts on a lone number
 * directly or first opens a number chooser. The bullet path looks the number up with
 * AccountManager, falls through to inviteRegister on code 63, and hands any resulting account to
 * the ChatStarter set by the host.
 */
package com.jalvivio.messenger.uikit.business.contact.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.SimUtils;
import com.jalvivio.messenger.contact.cache.ContactMatchManager;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.FlashAppContactDatabase;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.contact.net.ContactExecutor;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.PhoneDialer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;

import java.util.Arrays;
import java.util.List;

import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.executor.TaskRunner;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.util.PhoneNumbers;

/**
 * 描述　：电话联系人界面Fragment
 */
public class PhoneContactFragment extends TFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Provider display name for the account; it is set to "" when the provider has none, so it can
     * always be placed in text views.
     */
    private String displayName;
    private boolean starred;
    /**
     * Numbers that the actions and the list work on; this stays null if no number argument was
     * given and the provider returns no array.
     */
    private List<String> phoneNumbers;

    private HeadImageView headImage;
    private TextView aliasView;
    private TextView lmidView;

    private TextView accountView;

    private RecyclerView phoneListView;
    private ListContentItemSwitch starSwitch;
    private TextView sendBulletView;
    private TextView sendMsgView;
    private TextView callView;
    private TextView inviteView;

    /**
     * Number argument from newInstance; it is null when the fragment was opened for the whole
     * contact rather than one number.
     */
    private String phoneNumber;
    private String alias;

    private String account;
    private NumberAdapter phoneAdapter;

    private FlashAppContactDatabase contactDatabase;

    /**
     * Receives the account, number and name once a bullet target is resolved; when it is unset,
     * resolution ends without effect.
     */
    private ChatStarter phoneContactCallback;


    public static PhoneContactFragment newInstance(String account, String number) {
        PhoneContactFragment fragment = new PhoneContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        // An empty number is left out of the bundle, so loadPhoneNumbers treats it the same as no
        // number and falls back to every number of the account.
        if (!TextUtils.isEmpty(number)) {
            bundle.putString("phone_number", number);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPhoneContactCallback(ChatStarter phoneContactCallback) {
        this.phoneContactCallback = phoneContactCallback;
    }

    /**
     * This is a no-op until setPhoneContactCallback has been called.
     */
    public void notifyPhoneContact(String account, String name, String phoneNumber) {
        if (phoneContactCallback != null) {
            phoneContactCallback.startChat(getActivity(), account, phoneNumber, name);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_contact_fragment, container, false);
    }

    /**
     * The order matters: account must be read before loadPhoneNumbers queries by it, and
     * phoneNumbers must be loaded before initViews hands it to the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contactDatabase = ContactDatabaseHelper.getDatabase(AppContextHolder.getAccount());
        account = getArguments().getString("account");
        displayName = AppContextHolder.getContactProvider().getDisplayName(account);
        if (TextUtils.isEmpty(displayName)) {
            displayName = "";
        }

        loadPhoneNumbers();

        initViews();
    }

    /**
     * With a number argument the list is exactly that one number; otherwise it is whatever the
     * provider returns for the account.
     */
    private void loadPhoneNumbers() {
        phoneNumber = getArguments().getString("phone_number");
        if (TextUtils.isEmpty(phoneNumber)) {
            String[] arrPhoneNumber = AppContextHolder.getContactProvider().getPhoneNumbers(account);
            if (arrPhoneNumber != null) {
                phoneNumbers = Arrays.asList(arrPhoneNumber);
            }
        } else {
            String[] arrPhoneNumber = new String[]{phoneNumber};
            phoneNumbers = Arrays.asList(arrPhoneNumber);
        }
    }

    /**
     * accountView and aliasView are both looked up by R.id.tv_account, so the display name set
     * here is only shown until updateContactInfo replaces it with an alias.
     */
    private void initViews() {
        this.initHeader();
        accountView = findView(R.id.tv_account);
        accountView.setText(displayName);

        findView(R.id.header_right_container).setVisibility(View.GONE);

        headImage = findView(R.id.head_image);
        phoneListView = findView(R.id.phone_contact_layout);

        starSwitch = findView(R.id.switch_mark_star_contact);

        sendBulletView = findView(R.id.phone_contact_detail_sendbullet);
        sendBulletView.setOnClickListener(this);
        sendMsgView = findView(R.id.phone_contact_detail_sendmsg);
        sendMsgView.setOnClickListener(this);
        callView = findView(R.id.phone_contact_detail_call);
        callView.setOnClickListener(this);
        inviteView = findView(R.id.phone_contact_detail_invite);
        inviteView.setOnClickListener(this);


        // The adapter shares the fragment's phoneNumbers list, and its item count is 0 when the
        // list is null.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        phoneListView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        phoneAdapter = new NumberAdapter(getActivity(), phoneNumbers);
        phoneListView.setAdapter(phoneAdapter);

        Drawable defaultIcon = getActivity().getResources().getDrawable(R.drawable.phone_contact_default_avatar);
        headImage.setImageDrawable(defaultIcon);
    }

    /**
     * Contact data is refreshed on every resume, not just on creation, so alias and star changes
     * made while the screen was hidden show up when it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPhoneContactData();
    }

    private void initHeader() {
        RelativeLayout headerLayout = (RelativeLayout) findView(R.id.phone_contact_header_layout);
        headerLayout.findViewById(R.id.avatar_overcover).setVisibility(View.GONE);
        headerLayout.findViewById(R.id.setting_item_arrow).setVisibility(View.GONE);
        headerLayout.findViewById(R.id.button_barcode).setVisibility(View.GONE);

        // headImage is looked up again in initViews, so both lookups point to the same view.
        headImage = findView(R.id.head_image);
        aliasView = findView(R.id.tv_account);
        lmidView = findView(R.id.tv_lmid);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // Invite is checked before the SIM test, so it is the only action still available without
        // a SIM card; send-bullet additionally needs a network connection.
        if (id == R.id.phone_contact_detail_invite) {
            dispatchAction(3);
            Analytics.getInstance().onEvent("txl_yq");
        } else if (!SimUtils.hasSimCard()) {
            ToastUtils.showToastRes(getActivity(), R.string.phone_contact_sim_card_absent, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.phone_contact_detail_sendbullet) {
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showToastRes(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                return;
            }
            dispatchAction(0);
            Analytics.getInstance().onEvent("txl_sjlxr_fszddx");
        } else if (id == R.id.phone_contact_detail_sendmsg) {
            dispatchAction(1);
        } else if (id == R.id.phone_contact_detail_call) {
            dispatchAction(2);
            Analytics.getInstance().onEvent("txl_bddh");
        }
    }

    /**
     * With no number argument the first provider model is used; otherwise the model whose number
     * equals the argument is used. If no model matches, or the provider returns none, the views
     * keep what initViews set.
     */
    private void getPhoneContactData() {
        PhoneContactModel[] phoneNumberModels
                = AppContextHolder.getContactProvider().getPhoneContactModels(account);
        if (phoneNumberModels == null || phoneNumberModels.length == 0) {
            return;
        }

        boolean singleNumber = TextUtils.isEmpty(phoneNumber);
        if (singleNumber) {
            updateContactInfo(phoneNumberModels[0]);
        } else {
            PhoneContactModel model = null;
            for (PhoneContactModel phoneContactModel: phoneNumberModels) {
                    if (phoneNumber.equals(phoneContactModel.getNumber())) {
                        model = phoneContactModel;
                        break;
                    }
            }
            if (model == null) {
                return;
            }
            updateContactInfo(model);
        }
    }

    /**
     * With an empty alias the display name is the main text and the second line is hidden;
     * otherwise the alias leads and the display name moves to the second line.
     */
    private void updateContactInfo(PhoneContactModel phoneNumberModel) {
        alias = phoneNumberModel.getAlias();
        starred = phoneNumberModel.isStar();
        if (TextUtils.isEmpty(alias)) {
            aliasView.setText(displayName);
            lmidView.setVisibility(View.GONE);
        } else {
            aliasView.setText(alias);
            lmidView.setVisibility(View.VISIBLE);
            lmidView.setText(getResources().getString(R.string.phone_contact_name, displayName));
        }
        // The listener is detached while the switch is set in code, so restoring the stored state
        // does not fire onCheckedChanged and write the same flag back through setStarContact.
        starSwitch.setOnCheckedChangeListener(null);
        starSwitch.setChecked(starred);
        starSwitch.setOnCheckedChangeListener(this);
    }


    /**
     * Each of the contact's numbers gets the same starred flag through the provider. The writes
     * are handed to TaskRunner instead of running inside the switch handler.
     */
    private void setStarContact(final boolean starred) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (String number : phoneNumbers) {
                    AppContextHolder.getContactProvider().updatePhoneContact(account, number, starred, 5);
                }
            }
        });
    }

    /**
     * A null or empty list does nothing, a single number is acted on at once, and two or more
     * numbers open the chooser with the same action code.
     */
    private void dispatchAction(int action) {
        if(phoneNumbers == null){
            return;
        }

        if (phoneNumbers.size() == 1) {
            performAction(action, phoneNumbers.get(0));
        } else if(phoneNumbers.size()>1){
            showNumberChooser(action);
        }
    }
    // 0: 发送子弹短信, 1: 发送短信, 2: 拨打电话, 3: 邀请
    private void performAction(int action, String number) {
        switch (action) {
            case 0:
                checkUserStatus(number);
                break;
            case 1:
                sendSms(number, "");
                break;
            case 2:
                dialNumber(number);
                break;
            case 3:
                sendSms(number, getResources().getString(R.string.contacts_send_sms_body));
                break;
        }
    }

    /**
     * The number is checked locally before the loading dialog opens, so an invalid number never
     * reaches AccountManager.
     */
    private void checkUserStatus(final String number) {
        if (!PhoneNumbers.isValidPhone(number)) {
            ToastUtils.showToastText(getActivity(), "手机号码无效", Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialog.showLoading(getActivity(), null, false);
        // On success the looked-up account is passed on with the contact's display name and the
        // chosen number.
        AccountManager.getInstance().getProfile(number, null, null, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                LoadingDialog.dismissLoading();
                notifyPhoneContact(userProfile.getAccid(), displayName, number);
            }

            @Override
            public void onError(int code, String errorMessage) {
                FlashimLog.d("PhoneContactActivity", "checkUserStatus onfailed code=" + code + ";errorMsg=" + errorMessage);
                // Code 63 leaves the loading dialog open because inviteRegister dismisses it in
                // each of its callbacks. Every other code dismisses it here, and only codes 8, 61
                // and 66 show a toast.
                if (code == 63) {
                    inviteRegister(number);
                } else {
                    LoadingDialog.dismissLoading();
                    if (code == 8) {
                        ToastUtils.showToastText(getActivity(), "请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    if (code == 61) {
                        ToastUtils.showToastText(getActivity(), "手机号码无效", Toast.LENGTH_SHORT).show();
                    }
                    if (code == 66) {
                        ToastUtils.showToastText(getActivity(), "请求超时，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //邀请注册
    private void inviteRegister(final String phoneNumber) {
        // Every callback below closes the loading dialog left open by checkUserStatus, whether the
        // invite succeeds, errors or only reports a message.
        AccountManager.getInstance().inviteSignup(phoneNumber, "", new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                super.onSuccess(userProfile);
                LoadingDialog.dismissLoading();
                // The new account starts the chat right away, while the profile is matched to the
                // number and display name on ContactExecutor afterwards.
                notifyPhoneContact(userProfile.getAccid(), displayName, phoneNumber);
                this.applyProfile(userProfile, phoneNumber);
            }

            private void applyProfile(final UserProfile profile, final String number) {
                ContactExecutor.getInstance().execute(() -> {
                    ContactMatchManager.getInstance().applyProfile(profile, number, displayName);
                });
            }

            @Override
            public void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                FlashimLog.d("PhoneContactActivity", "inviteRegister onfailed code=" + code + ";errorMsg=" + errorMessage);
                // Code 8 gets its own toast; every other error code shows the generic failure
                // toast.
                if (code == 8) {
                    ToastUtils.showToastText(getActivity(), "今日邀请注册已达上限！", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(getActivity(), "邀请注册失败", Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                FlashimLog.d("PhoneContactActivity", "inviteRegister errormsg=" + message);
                ToastUtils.showToastText(getActivity(), "邀请注册失败", Toast.LENGTH_SHORT).show();
                LoadingDialog.dismissLoading();
            }
        });
    }

    // 发送短信
    private void sendSms(String number, String smsBody) {
        // ACTION_SENDTO with an smsto: URI and the sms_body extra opens an SMS composer. Plain
        // messages pass an empty body, and invites pass the invite text resource.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse("smsto:" + number);
        sendIntent.setData(uri);
        sendIntent.putExtra("sms_body", smsBody);
        startActivity(sendIntent);
    }

    //拨打电话
    private void dialNumber(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * Each button's listener captures its own number together with the action code, so a tap runs
     * that action on the tapped number.
     */
    private void showNumberChooser(final int action) {
        if (phoneNumbers == null || phoneNumbers.size() == 0) {
            return;
        }

        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(getActivity());
        builder.setTitleRes(R.string.please_choose_one_number);
        builder.setCanceledOnTouchOutside(true);
        for (final String number : phoneNumbers) {
            builder.addButton(number, BulletButtonsBottomDialog.defaultButtonStyle, (dialog, view) -> onNumberChosen(action, number, dialog, view));
        }
        builder.build().show();
    }

    private void onNumberChosen(int action, String number, DialogInterface dialog, View view){
        performAction(action, number);
        // The action runs before the dialog is dismissed.
        dialog.dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        // Switch changes are ignored once the activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        // 星标联系人开关
        if (buttonView == starSwitch.getSwitch()) {
            setStarContact(isChecked);
            Analytics.getInstance().trackEventWithLabel("txl_sjlxr_xblxr", isChecked ? "星标" : "非星标");
        }
    }

    /**
     * Spaces are inserted at index 3 and then at index 8, the second index counting the first
     * space. For example, "12345678901" becomes "123 4567 8901".
     */
    private String formatNumber(String number) {
        StringBuffer formatNumber = new StringBuffer(number);
        formatNumber.insert(3, " ");
        formatNumber.insert(8, " ");
        return formatNumber.toString();
    }

    /**
     * Lists each number as one row using a list shared with the fragment, and shows the display
     * form of each number that the contact provider returns.
     */
    public class NumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<String> phoneNumbers;

        public NumberAdapter(Context context, List<String> phoneNumbers) {
            this.context = context;
            this.phoneNumbers = phoneNumbers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.nim_phone_contact_detail_list_item, viewGroup, false);
            return new NumberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding stops quietly for an empty list, a holder without its number view, or a
            // position past the list's end.
            if (CollectionUtil.isEmpty(phoneNumbers)) {
                return;
            }

            NumberViewHolder vh = (NumberViewHolder) holder;
            if (vh == null || vh.numberView == null) {
                return;
            }

            if (position > phoneNumbers.size()-1) {
                return;
            }

            // The length test is on the stored number, while the text that gets formatted is the
            // provider's display form of that number.
            if (phoneNumbers.get(position) != null && phoneNumbers.get(position).length() == 11) {
                vh.numberView.setText(formatNumber(AppContextHolder.getContactProvider().getDisplayNumber(phoneNumbers.get(position))));
            } else {
                vh.numberView.setText(AppContextHolder.getContactProvider().getDisplayNumber(phoneNumbers.get(position)));
            }

            // The divider is hidden only on the last row, so the list never ends with a line.
            if (position == phoneNumbers.size() - 1) {
                vh.divider.setVisibility(View.GONE);
            }
            // The number view is passed to PhoneDialer.bindDialLink with the color_H color
            // resource.
            PhoneDialer.bindDialLink(context, vh.numberView, R.color.color_H);
        }

        @Override
        public int getItemCount() {
            return phoneNumbers != null ? phoneNumbers.size() : 0;
        }
    }

    /**
     * Caches each row's number text and divider so onBindViewHolder does not search the view tree
     * again.
     */
    public class NumberViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        View divider;

        public NumberViewHolder(View itemView) {
            super(itemView);
            this.numberView = itemView.findViewById(R.id.phone_list_item_number);
            this.divider = itemView.findViewById(R.id.phone_list_thin_divider);
        }

    }
}
