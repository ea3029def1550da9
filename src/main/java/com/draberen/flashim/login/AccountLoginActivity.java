/*
 * Password login screen: the user enters a phone number, picks a country code and types a
 * password, and the login button is enabled only while both pass validation. Tapping login sends
 * "code phone" and the password to LoginManager; on success, or when the LoginView callback
 * onLoginSuccess fires, devicesListener is registered and the device list it receives decides
 * between opening LogoutClientActivity and entering the app. selectedCountry is state shared by
 * validation, the request string and the country labels; onCreate gives it a +86 default, and the
 * intent or the country picker's result replaces it. A LoginFinishEvent on the EventBus closes the
 * screen.
 */
package com.draberen.flashim.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.datacollect.EventType;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager;
import com.jalvivio.messenger.uikit.common.ui.widget.PasswordEditText;
import com.jalvivio.messenger.uikit.common.util.UpdateManager;
import com.jalvivio.messenger.uikit.common.util.report.NetworkInfoProvider;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.login.choosecountry.ChooseCountryActivity;
import com.draberen.flashim.login.choosecountry.Country;
import com.draberen.flashim.login.thirdauth.LoginPresenter;
import com.draberen.flashim.login.thirdauth.LoginView;
import com.draberen.flashim.login.view.ThirdAuthRelativeLayout;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.flashim.util.ValidatorUtils;
import com.draberen.libstyle.BaseAppCompatActivity;
import smartisan.cloud.im.util.Analytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoginView so the LoginPresenter created in initPresenter can report third-party
 * logins back through onLoginSuccess and getContext.
 */
public class AccountLoginActivity extends BaseAppCompatActivity implements View.OnClickListener,
        LoginView {

    private final static String TAG = "AccountLoginActivity";
    private NimTitleBar titleBar;
    private TextView countryCodeText;
    private TextView countryNameText;
    private TextView loginButton;
    private PasswordEditText passwordEdit;
    private Context mContext;
    private Country selectedCountry;
    private View countryChooseContainer;
    private View passwordContainer;
    private View verificationContainer;
    private ImageView verificationCodeImage;
    private ImageButton refreshButton;
    private EditText verificationCodeEdit;
    private LoginPresenter presenter;
    private ThirdAuthRelativeLayout thirdAuthLayout;
    private EditText phoneEdit;// 手机号输入框
    /**
     * Decides where a successful login leads once the device list arrives. When list holds more
     * entries than addYear, LogoutClientActivity opens, the listener detaches and this screen
     * stays open. Otherwise RouterLauncher launches, this screen finishes, a LOGIN event is
     * reported, BusinessHelper is told, and LoginFinishEvent closes every subscribed login screen.
     * A null list takes the second branch. Example: 3 devices with addYear 2 opens
     * LogoutClientActivity, while 2 devices enter the app.
     */
    private MultiportManager.OnDevicesUpdatedListener devicesListener
            = new MultiportManager.OnDevicesUpdatedListener() {
        @Override
        public void onDevicesUpdated(List<ListLoginedDevicesResponse.Device> list, long addYear) {
            if (list != null && list.size() > addYear) {
                startActivity(new Intent(AccountLoginActivity.this, LogoutClientActivity.class));
                MultiportManager.getInstance().observe(devicesListener, false);
            } else {
                RouterLauncher.launch(AccountLoginActivity.this);
                finish();
                NetworkInfoProvider.getInstance().newEvent().setType(EventType.LOGIN).report();
                BusinessHelper.onAccountLogin();
                EventBus.getDefault().post(new LoginFinishEvent());
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.account_login_activity);
        // initViews must run before setupViews, which attaches listeners to the views it finds;
        // setupViews in turn assigns phoneEdit, which readIntentExtras needs.
        initViews();
        setupViews();
        // With null, this installs the +86 default before readIntentExtras, which replaces it with
        // an intent-supplied country. The phone text set there runs the validators, which
        // dereference selectedCountry, so it must be non-null from here on.
        setCountryEntity(null);
        readIntentExtras();

        // With no intent country this draws the labels for the +86 default; with one it repeats
        // the update readIntentExtras already made.
        applyCountry(selectedCountry);

        UpdateManager.getInstance().checkUpdate(this, false);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void readIntentExtras() {
        // Reads the key that start() writes. selectedCountry is already non-null here, so it is
        // assigned directly: setCountryEntity would ignore an entity only on its first call.
        Country entity = (Country) getIntent().getSerializableExtra("section_item");
        if (entity != null) {
            selectedCountry = entity;
            applyCountry(selectedCountry);
        }


        String phoneNumber = getIntent().getStringExtra("phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            // setText fires the phone watcher, so a prefilled number can enable the login button
            // if a valid password is also present.
            phoneEdit.setText(phoneNumber);
            phoneEdit.setSelection(phoneNumber.length());//光标移到末尾
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (devicesListener != null) {
            // Detaching stops a later device update from launching screens out of this destroyed
            // activity.
            MultiportManager.getInstance().observe(devicesListener, false);
        }
    }

    /**
     * Posted by devicesListener when a login completes; runs on the main thread and closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginFinishEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onActivityPaused(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initViews() {
        titleBar = findViewById(smartisan.lstablet.R.id.toolbar);
        countryCodeText = findViewById(R.id.register_phone_state_code);
        countryNameText = findViewById(R.id.main_account_login_country_name);
        loginButton = findViewById(smartisan.slide.R.id.loginButton);
        passwordEdit = findViewById(R.id.account_password);
        countryChooseContainer = findViewById(R.id.main_account_login_country_choose_container);
        // The layout holds both an SMS verification block and a password block; this screen hides
        // the first and shows the second.
        findViewById(R.id.SmsVerification_layout).setVisibility(View.GONE);
        passwordContainer = findViewById(R.id.account_password_container);
        passwordContainer.setVisibility(View.VISIBLE);
        verificationContainer = findViewById(R.id.account_verification_code_layout);
        verificationCodeImage = findViewById(R.id.account_verification_code_iv);
        refreshButton = findViewById(R.id.account_verification_refresh_ib);
        refreshButton.setOnClickListener(this);
        verificationCodeEdit = findViewById(R.id.account_verification_code_et);
        thirdAuthLayout = findViewById(R.id.main_account_register_third_authority_block);

        // In the main app the country chooser is hidden and the phone row takes the top
        // background, so the number is validated against whichever country the intent supplied, or
        // +86 by default.
        if (MessengerApp.isMainApp) {
            findViewById(R.id.main_account_login_country_choose_container).setVisibility(View.GONE);
            findViewById(R.id.rl_input_account_phone).setBackgroundResource(smartisan.slide.R.drawable.input_bg_top_selector);
        } else {
            findViewById(R.id.main_account_login_country_choose_container).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_input_account_phone).setBackgroundResource(com.jalvivio.feed.R.drawable.input_bg_middle_normal);
        }
        // getDimension returns pixels as a float, and intValue truncates it, e.g. 24.75 becomes
        // 24.
        int padding = Float.valueOf(getResources().getDimension(com.jalvivio.feed.R.dimen.flexible_space)).intValue();
        givePaddingForPhoneLayout(padding);
    }

    private void givePaddingForPhoneLayout(int padding) {
        findViewById(R.id.rl_input_account_phone).setPadding(padding, 0, padding, 0);
    }

    private void setupViews() {
        setupTitleBar();
        setupPhoneInput();
        setupPasswordInput();
        loginButton.setOnClickListener(this);
        countryChooseContainer.setOnClickListener(this);
        findViewById(R.id.main_account_forgetPasswd).setOnClickListener(this);
        initPresenter();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        // The presenter is shared with thirdAuthLayout, and its results come back through
        // onActivityResult and onLoginSuccess.
        presenter = new LoginPresenter();
        presenter.attachView(this);
        thirdAuthLayout.setPresenter(presenter);
    }

    @Override
    public void onLoginSuccess() {
        // As the first listener, it hears the device list fetched anew.
        MultiportManager.getInstance().observe(devicesListener, true);
    }

    private void setupTitleBar() {
        titleBar.populate(new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.account_password_login)).build());
    }

    private void setupPhoneInput() {
        phoneEdit = findViewById(R.id.editPhone);
        phoneEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone watcher checks in onTextChanged while the password watcher checks in
                // afterTextChanged; both recompute the same combined test, so the button reflects
                // whichever field changed last.
                if (isInputValid()) {
                    loginButton.setEnabled(true);
                }
                else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private boolean isInputValid() {
        return isPhoneNumberValid() && isPasswordValid();
}

    private boolean isPhoneNumberValid() {
        // Dereferences selectedCountry, which onCreate makes non-null before any text can be set.
        return ValidatorUtils.isPhoneNumber(phoneEdit.getText().toString(),selectedCountry.code);
    }

    private boolean isPasswordValid() {
        // Counts characters; with the 16-character cap below, valid lengths run from 6 to 16.
        return passwordEdit.getText().length() >= 6;
    }

    private void setupPasswordInput() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isInputValid()) {
                    loginButton.setEnabled(true);
                }
                else {
                    loginButton.setEnabled(false);
                }
            }
        });
        TextInputHelper.limitLength(passwordEdit, 16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses for ChooseCountryActivity. Any other code, and a
        // code-1 result without extras, goes to the presenter. A result whose extras lack
        // "country" yields null, which applyCountry treats as keeping the current country.
        if (requestCode == 1 && data != null && data.getExtras() != null) {
            Country entity = (Country) data.getExtras().getSerializable("country");
            applyCountry(entity);
        }
        else {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * With no country yet, this installs the +86 default and ignores entity. With a country
     * already set, a non-null entity replaces it and a null entity leaves it unchanged.
     */
    private void setCountryEntity(Country entity) {
        if (this.selectedCountry == null) {
            this.selectedCountry = new Country("China,+86");
            selectedCountry.name = getString(R.string.country_name);
            this.selectedCountry.letter = "Z";
            this.selectedCountry.code = "+86";
            return;
        }
        if (entity != null) {
            this.selectedCountry = entity;
            return;
        }
    }

    private String getPhoneNumWithStateCode() {
        // Builds the login identifier as code, a space, then the typed number, e.g. "+86" and
        // "12345" give "+86 12345".
        String phoneNumberWithCountryCode = selectedCountry.code + " ";
        return phoneNumberWithCountryCode + phoneEdit.getText().toString();
    }

    /**
     * Updates the shared state first so both labels read the new country.
     */
    private void applyCountry(Country entity) {
        setCountryEntity(entity);
        updateCountryName();
        updateCountryCode();
    }

    /**
     * Packs the phone number and country under the keys readIntentExtras reads; an empty phone or
     * a null country leaves the defaults in place.
     */
    public static void start(Activity context, String phone, com.draberen.flashim.login.choosecountry.Country entity) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra("phone_number", phone);
        intent.putExtra("section_item", entity);
        context.startActivity(intent);
    }

    private void updateCountryCode() {
        // The trailing space matches the separator used in getPhoneNumWithStateCode.
        countryCodeText.setText(selectedCountry.code + " ");
    }

    private void updateCountryName() {
        countryNameText.setText(selectedCountry.name);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int id = view.getId();
        // A successful password login only registers the device listener. Navigation and login
        // reporting happen in devicesListener.
        if (id == smartisan.slide.R.id.loginButton) {
            String password = passwordEdit.getEditableText().toString();
            final String phoneNumberWithCountryCode = getPhoneNumWithStateCode(); // 区号 + " " + 手机号
            LoginManager.getInstance().loginWithPassword(this, phoneNumberWithCountryCode, password, new LoginCallback() {
                @Override
                public void onSuccess() {
                    MultiportManager.getInstance().observe(devicesListener, true);
                }
            });

        }
        else if (id == R.id.main_account_login_country_choose_container) {
            Intent i = new Intent(mContext, ChooseCountryActivity.class);
            // Passes the current country under "selected_country"; the choice comes back under
            // "country" with request code 1.
            i.putExtra("selected_country", selectedCountry);
            AccountLoginActivity.this.startActivityForResult(i, 1);
        }
        else if (id == R.id.main_account_forgetPasswd) {
            // Forwards the raw typed number and current country, without the code prefix used for
            // login.
            AccountForgetPwdActivity.start(AccountLoginActivity.this, phoneEdit.getText().toString(), selectedCountry);
        }
    }


    @Override
    public Activity getContext() {
        return this;
    }
}
