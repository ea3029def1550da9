/*
 * Runs a phone-number screen that requests an SMS verification code and then submits it. The scene
 * and the verify step come from subclasses through getSendType and onVerifyCode. onCreate binds
 * the views, wires the listeners, installs a default country and registers a local broadcast
 * receiver. A single action button changes role by its text. A successful request starts a
 * CodeCountDownTimer, and each tick calls refreshSubmitState to show the countdown or switch the
 * button to resend, next step or login. Country choice comes back through onActivityResult with
 * request code 1, and any other result is passed to the Weibo SSO handler started by the
 * third-party login buttons.
 */
package com.draberen.flashim.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.CheckVerificationCodeResponse;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeResponse;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messager.avchatkit.common.log.AVChatLog;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.SoftKeyboardObserveActivity;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.draberen.flashim.login.choosecountry.ChooseCountryActivity;
import com.draberen.flashim.login.choosecountry.Country;
import com.draberen.flashim.login.social.SocialManager;
import com.draberen.flashim.login.social.SocialPlatform;
import com.draberen.flashim.login.view.ThirdAuthRelativeLayout;
import com.draberen.flashim.util.ValidatorUtils;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.util.Analytics;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Subclasses must supply the send scene and the verify action; onCodeSent is an optional hook that
 * receives the outcome of each send attempt.
 */
public abstract class SendVerificationCodeActivity extends SoftKeyboardObserveActivity implements
		View.OnClickListener {
	private static String TAG = "SendVerificationCodeActivity";

	/**
	 * Assigned before super.onCreate so that the anonymous listeners and initOpenidAndToken have
	 * an explicit Context for intents and the social manager.
	 */
	Context activityContext;

	protected NimTitleBar titleBar;

	/**
	 * Null until the first successful send, and replaced by a new timer on every later successful
	 * send, so isCountingDown checks for null before asking it.
	 */
	protected CodeCountDownTimer countDownTimer = null;

	protected ThirdAuthRelativeLayout thirdAuthLayout;

	private TextView getCodeButton;

	protected RelativeLayout countryContainer;

	protected EditText phoneEdit;

	private TextView stateCodeText;
	private ImageView phoneErrorIcon;

	protected ImageView chooseCountryButton;

	private EditText smsCodeEdit;
	protected TextView countryNameText;
	private RelativeLayout progressLayout;
	private ProgressBar verifyingProgress;

	private com.sina.weibo.sdk.auth.sso.SsoHandler mAuthHandler;

	/**
	 * Not null once onCreate has run, because setCountryEntity installs a +86 default;
	 * isPhoneValid, getPhoneNumWithStateCode and the text updaters read it without checks.
	 */
	protected Country countryEntity;

	protected TextView userAgreementText;

	private View verificationCodeLayout;

	private ImageView verificationCodeImage;

	private ImageButton refreshButton;

	private EditText verificationCodeEdit;

	private View smsVerificationLayout;

	private TextView localPhoneText;

	// Receives the platform info broadcast after a third-party authorization.
	private BroadcastReceiver platformInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only broadcasts with the platform-info action reach this point, and only those whose
			// platform extra equals the WeChat constant reach the branch that reads the code
			// extra.
			if (action.equals("FLASH.IM.LOCAL_ACTION_RECEIVE_PLATFORM_INFO")) {
				String platformName = intent.getStringExtra("platform");
				if (TextUtils.equals(platformName, SocialPlatform.WECHAT)) {
					String code = intent.getStringExtra("code");
				}
			}
		}
	};

	private String pendingToken = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The order matters: views are bound before initView wires them, and the default country
		// must exist before onCountrySelected reads its code and name.
		activityContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_register_activity);
		bindViews();
		initView();
		// With countryEntity still null, this call ignores its argument and installs the default,
		// which the next line then applies to the labels and the button state.
		setCountryEntity(null);
		onCountrySelected(countryEntity);
		// Registered here and unregistered in onDestroy through the same LocalBroadcastManager, so
		// the receiver lives exactly as long as the activity.
		setupReceivers();
	}

	/**
	 * Draws the agreement phrase in the link colour without an underline; a tap only reports the
	 * click to the analytics helper.
	 */
	private class UserAgreementSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(getResources().getColor(R.color.color_3d70d9));
		}

		@Override
		public void onClick(View widget) {
			com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
	}

	/**
	 * Uses the same styling and click handling as UserAgreementSpan, applied to the privacy-policy
	 * phrase.
	 */
	private class PrivacyPolicySpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(getResources().getColor(R.color.color_3d70d9));
		}

		@Override
		public void onClick(View widget) {
			com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
	}

	private void setupAgreementSpans() {
		String legalStatement = getString(R.string.main_account_legalStatement);
		String privacyPolicy = getString(R.string.main_account_privacyPolicy);
		SpannableString spannableString = new SpannableString(
				getString(R.string.legal_privacy));
		String legalPolicy = getString(R.string.legal_privacy);
		// Each span is found by searching the combined legal text for its phrase, so both phrase
		// resources must appear in it word for word; a missing phrase gives indexOf -1 as the
		// start.
		int startIndex = legalPolicy.indexOf(legalStatement);
		int endIndex = startIndex + legalStatement.length();
		int startIndex1 = legalPolicy.indexOf(privacyPolicy);
		int endIndex1 = startIndex1 + privacyPolicy.length();
		spannableString.setSpan(new UserAgreementSpan(), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new PrivacyPolicySpan(), startIndex1,
				endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userAgreementText.setText(spannableString);
		// LinkMovementMethod passes taps on the text to the ClickableSpans; without it the spans
		// would only change the drawing.
		userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void setupReceivers() {
		registerLocalReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate.
		unregisterLocalReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause call below, so the analytics session covers only the time the
		// screen is in the foreground.
		Analytics.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.getInstance().onPause(this);
	}

	private void registerLocalReceiver() {
		LocalBroadcastManager.getInstance(this).registerReceiver(
				platformInfoReceiver,
				new IntentFilter("FLASH.IM.LOCAL_ACTION_RECEIVE_PLATFORM_INFO"));
	}

	private void unregisterLocalReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				platformInfoReceiver);
	}

	private void bindViews() {

		titleBar = findViewById(R.id.toolbar);
		titleBar.setOnClickListener(this);
		countryContainer = findViewById(R.id.main_account_login_country_choose_container);
		getCodeButton = findViewById(R.id.verificationTxt);
		verifyingProgress = findViewById(R.id.verifingProgress);
		progressLayout = findViewById(R.id.progress_layout);
		localPhoneText = findViewById(R.id.localPhone);
		countryNameText = findViewById(R.id.main_account_login_country_name);
		stateCodeText = findViewById(R.id.register_phone_state_code);
		phoneErrorIcon = findViewById(R.id.edit_phone_error);
		phoneEdit = findViewById(R.id.editPhone);
		chooseCountryButton = findViewById(R.id.btn_choose_country);
		userAgreementText = findViewById(R.id.user_agreement);

		smsVerificationLayout = findViewById(R.id.SmsVerification_layout);

		verificationCodeLayout = findViewById(R.id.account_verification_code_layout);
		verificationCodeImage = findViewById(R.id.account_verification_code_iv);
		refreshButton = findViewById(R.id.account_verification_refresh_ib);
		refreshButton.setOnClickListener(this);
		verificationCodeEdit = findViewById(R.id.account_verification_code_et);

		// 第三方认证模块
		thirdAuthLayout = findViewById(R.id.main_account_register_third_authority_block);
		// The three third-party buttons all go to onClick, which tells them apart by view id.
		findViewById(R.id.img_app_wx).setOnClickListener(this);
		findViewById(R.id.img_app_wb).setOnClickListener(this);
		findViewById(R.id.img_app_qq).setOnClickListener(this);
	}

	public void initView() {
		setupInputListeners();
		setupAgreementSpans();
		countryContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
				Intent intent = new Intent(activityContext,
						ChooseCountryActivity.class);
				intent.putExtra("selected_country",
						countryEntity);
				// Request code 1 is the value onActivityResult uses to treat the result as a
				// country choice rather than a Weibo callback.
				startActivityForResult(intent, 1);
			}
		});
		getCodeButton.setOnClickListener(this);
		// In the main app the country chooser is hidden, so the number stays tied to the default
		// country code, and the phone row takes the top-edge background.
		if (MessengerApp.isMainApp) {
			findViewById(R.id.main_account_login_country_choose_container)
					.setVisibility(View.GONE);
			findViewById(R.id.rl_input_account_phone).setBackgroundResource(
					R.drawable.input_bg_top_selector);
			findViewById(R.id.tv_register_login_toast).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.main_account_login_country_choose_container)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_input_account_phone).setBackgroundResource(
					R.drawable.input_bg_middle_normal);
			findViewById(R.id.tv_register_login_toast).setVisibility(View.GONE);
		}
		// The dimension is a float in pixels; intValue truncates it, for example 16.5 becomes 16.
		int flexibleSpace = Float.valueOf(
				getResources().getDimension(R.dimen.flexible_space)).intValue();
		findViewById(R.id.rl_input_account_phone).setPadding(flexibleSpace, 0,
				flexibleSpace, 0);
	}

	public void setupInputListeners() {
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				phoneErrorIcon.setVisibility(View.GONE);
				// Editing the number clears the error icon. The button is enabled only for a valid
				// number while no countdown runs, so typing cannot re-enable it during the resend
				// wait.
				if (isPhoneValid() && !isCountingDown()) {
					getCodeButton.setEnabled(true);
				} else {
					localPhoneText.setVisibility(View.GONE);
					getCodeButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String phoneNum = phoneEdit.getText().toString();
				// The error icon appears only when focus leaves a non-empty field holding an
				// invalid number; an empty field shows no error.
				if (!hasFocus
						&& !TextUtils.isEmpty(phoneNum)
						&& !isPhoneValid()) {
					phoneErrorIcon.setVisibility(View.VISIBLE);
				}
			}
		});
		getCodeButton.setOnClickListener(this);
		// The button starts disabled until a valid number is typed or a country choice validates
		// the current text.
		getCodeButton.setEnabled(false);

		smsCodeEdit = findViewById(R.id.SmsVerificationCode_et);
		smsCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// During a countdown, a code of six or more trimmed characters switches the button
				// to its submit state, and anything shorter keeps the countdown text. With no
				// countdown, the button always falls to the resend, next-step or login state
				// chosen by refreshSubmitState.
				if (isCountingDown()) {
					if (smsCodeEdit.getText().toString().trim().length() >= 6) {
						refreshSubmitState(false);
					} else {
						refreshSubmitState(true);
					}
				} else {
					refreshSubmitState(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	@Override
	public void onClick(View v) {
		com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
		int viewId = v.getId();
		// The action button has no separate mode field: its current text decides whether a tap
		// verifies or sends. The countdown text matches neither branch, so a tap during the wait
		// does nothing.
		if (viewId == R.id.verificationTxt) {
			String phoneNum = getPhoneNumWithStateCode();
			String txt = getCodeButton.getText().toString();
			if (getString(R.string.next_step).equals(txt)
					|| getString(R.string.login).equals(txt)) {
				hideKeyboard(this, getCurrentFocus());
				// The verify path checks the network here because onVerifyCode belongs to
				// subclasses; the send path relies on the check inside sendVerificationCode.
				if (!NetworkUtil.isNetworkConnected(this)) {
					ToastUtils.showToastText(this, getString(R.string.no_network_error),
							Toast.LENGTH_SHORT).show();
					return;
				}
				onVerifyCode(phoneNum, smsCodeEdit.getText().toString().trim());
			} else if (getString(R.string.get_verification_code).equals(txt)
					|| getString(R.string.resend).equals(txt)) {
				sendVerificationCode(getSendType(), phoneNum);
			}
		} else if (viewId == R.id.account_verification_refresh_ib) {
			// The refresh button reveals the image-code row and passes the stored pendingToken to
			// it.
			showCodeInput(pendingToken);
		} else if (viewId == R.id.img_app_wx) {
			SocialManager.getInstance(this).getWXComponent().requestLogin();
		} else if (viewId == R.id.img_app_wb) {
			// The SSO handler is kept in mAuthHandler because onActivityResult must forward the
			// authorization result to the same instance.
			try {
				// 创建微博实例
				mAuthHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this);
				// 执行授权
				mAuthHandler.authorize(new WeiboAuthCallback());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (viewId == R.id.img_app_qq) {
			SocialManager.getInstance(this).getQQComponent().requestUserInfo(this, qqAuthCallback);
		}
	}


	private void checkVerificationCode(final String phoneNumber) {
		// Called from the timer's onFinish; success is only logged, and errors are logged and then
		// passed to the base UserCallback.
		AccountService.getInstance().checkVerificationCode(phoneNumber, "", new UserCallback<CheckVerificationCodeResponse>() {
			@Override
			public void onSuccess(CheckVerificationCodeResponse response) {
				FlashimLog.d(TAG, "checkVerificationCodeLogic onSuccess, phoneNumber:" + phoneNumber);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				FlashimLog.d(TAG, "checkVerificationCodeLogic onFailed code:" + errorCode + ", errorMsg:" + errorMsg + ", phoneNumber:" + phoneNumber);
				super.onError(errorCode, errorMsg);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void setFocus(View view) {
		// Makes the view focusable in both touch and non-touch modes before requesting focus, so
		// the request works even if the layout made the field unfocusable.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.requestFocusFromTouch();
	}

	protected void sendVerificationCode(SendVerificationCodeRequest.Scene scene, final String phoneNumber) {
		if (!NetworkUtil.checkNetworkAvailable(this)) {
			return;
		}
		// Disabling the button while the request is in flight blocks a second send from repeated
		// taps; both callbacks hide the progress again.
		verifyingProgress.setVisibility(View.VISIBLE);
		getCodeButton.setEnabled(false);
		AccountService.getInstance().sendVerificationCode(phoneNumber, scene, new UserCallback<SendVerificationCodeResponse>() {
			@Override
			public void onSuccess(SendVerificationCodeResponse response) {
				setFocus(smsCodeEdit);
				verifyingProgress.setVisibility(View.GONE);
				// Starting the countdown here keeps the button disabled until the next tick shows
				// the remaining seconds.
				startCountDown(response);
				onCodeSent(true);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				verifyingProgress.setVisibility(View.GONE);
				getCodeButton.setEnabled(true);
				onCodeSent(false);
				// Code 12 goes to LoginManager's account-error handling, codes 120 to 122 show the
				// minute, hour and day message resources, and any other code shows the server's
				// own message.
				switch (errorCode) {
					case 12:
						LoginManager.getInstance().handleAccountError(SendVerificationCodeActivity.this);
						break;
					case 120:
						ToastUtils.showToastRes(SendVerificationCodeActivity.this,
								R.string.toast_error_send_message_minute,
								Toast.LENGTH_SHORT).show();
						break;
					case 121:
						ToastUtils.showToastRes(SendVerificationCodeActivity.this,
								R.string.toast_error_send_message_hour,
								Toast.LENGTH_SHORT).show();
						break;
					case 122:
						ToastUtils.showToastRes(SendVerificationCodeActivity.this,
								R.string.toast_error_send_message_day,
								Toast.LENGTH_SHORT).show();
						break;
					default:
						ToastUtils.showToastText(SendVerificationCodeActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});
	}

	protected abstract SendVerificationCodeRequest.Scene getSendType();

	protected void onCodeSent(boolean success) {

	}

	private void showCodeInput(String token) {
		smsVerificationLayout.setBackgroundResource(R.drawable.input_bg_middle_normal);
		verificationCodeLayout.setVisibility(View.VISIBLE);
		onCodeInputChanged(token);
	}

	private void onCodeInputChanged(final String token) {

	}

	/**
	 * A timer that has finished reports false, so a finished countdown counts the same as no
	 * countdown.
	 */
	private boolean isCountingDown() {
		return countDownTimer != null && countDownTimer.isRunning();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		// A cancelled chooser can return a null Intent, which leaves the current country
		// unchanged.
		if (requestCode == 1) {
			if (result == null) {
				return;
			}
			Country country = (Country) result.getExtras().getSerializable(
					"country");
			onCountrySelected(country);
		} else {
			// Any result other than the country chooser is offered to the Weibo handler, but only
			// if the client is installed and an authorization was started from this screen.
			if (com.sina.weibo.sdk.WbSdk.isWbInstall(this) && mAuthHandler != null) {
				mAuthHandler.authorizeCallBack(requestCode,
						resultCode, result);
			}
		}
	}

	protected void onCountrySelected(Country country) {
		setCountryEntity(country);
		updateCountryText();
		updateStateCodeText();
		// Re-checks the typed number against the new country code, so changing the country can
		// enable or disable the button without any text edit.
		if (isPhoneValid()) {
			getCodeButton.setEnabled(true);
		} else {
			getCodeButton.setEnabled(false);
		}
	}

	/**
	 * The trailing space separates the code from the number in the label, for example "+86 ".
	 */
	private void updateStateCodeText() {
		// Separate state code from phone number
		stateCodeText.setText(countryEntity.code + " ");
	}

	private void updateCountryText() {
		countryNameText.setText(countryEntity.name);
	}

	/**
	 * The code is joined to the raw input with no separator: code "+86" and input "12345" give
	 * "+8612345".
	 */
	private String getPhoneNumWithStateCode() {
		return countryEntity.code
				+ phoneEdit.getText().toString();
	}

	private void setCountryEntity(Country country) {
		// The first call always installs the +86 default whatever the argument is. After that, a
		// non-null country replaces the current one and null keeps it.
		if (countryEntity == null) {
			countryEntity = new Country("China,+86");
			countryEntity.name = getString(R.string.country_name);
			countryEntity.letter = "Z";
			countryEntity.code = "+86";
		} else if (country != null) {
			countryEntity =  country;
		}
	}

	private boolean isPhoneValid() {
		return ValidatorUtils.isPhoneNumber(phoneEdit.getText().toString(),
				countryEntity.code);
	}

	protected abstract void onVerifyCode(String phoneNumber, String verifyCode);

	// button's style
	protected void updateButtonState(int type) {
		// This only ever enables the button; callers that need it disabled, such as the countdown
		// branch of refreshSubmitState, do that themselves.
		if (isPhoneValid()) {
			getCodeButton.setEnabled(true);
		}
		String txt = null;
		float textSize = 0;
		// Type 0 is get code, 1 is resend with its own text size, 2 is next step and 3 is login.
		// Any other value leaves txt null and the size at 0.
		switch (type) {
			case 0:
				txt = getString(R.string.get_verification_code);
				textSize = getResources().getDimension(R.dimen.tab_button_text_size);
				break;
			case 1:
				txt = getString(R.string.resend);
				textSize = getResources().getDimension(
						R.dimen.tab_button_varification_size);
				break;
			case 2:
				txt = getString(R.string.next_step);
				textSize = getResources().getDimension(R.dimen.tab_button_text_size);
				break;
			case 3:
				txt = getString(R.string.login);
				textSize = getResources().getDimension(R.dimen.tab_button_text_size);
				break;
		}
		getCodeButton.setText(txt);
		// The dimensions come back in pixels from getDimension, so the size is set in pixel units
		// rather than sp.
		getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		getCodeButton.setTextColor(Color.WHITE);
	}

	private void startCountDown(SendVerificationCodeResponse response) {
		// The server's retry delay is taken as seconds and turned into milliseconds. A zero value
		// falls back to 61 seconds, giving 61000 ms.
		int retryAfter = 61;
		if (response.getRetryAfter() != 0) {
			retryAfter = response.getRetryAfter() * 1000;
		} else {
			retryAfter = retryAfter * 1000;
		}
		// Ticks arrive every 1000 ms, and the timer holds the activity only through a
		// WeakReference.
		countDownTimer = new CodeCountDownTimer(retryAfter, 1000, this);
		countDownTimer.startTimer();
	}

	private void refreshSubmitState(boolean isCounting) {
		// With no countdown, the type starts at 1 (resend) and becomes 2 only when the code has at
		// least six trimmed characters and the number is valid. For example, a valid number, code
		// "123456" and the LOGIN scene give type 2, which then becomes 3 (login).
		int type = 1;
		if (isCounting) {
			getCodeButton.setEnabled(false);
			String countDown = String.format(
					getString(R.string.resendCountDownTimer), new Object[] {
							countDownTimer.getTimeCountDown()
					});
			getCodeButton.setText(countDown);
			// The countdown text uses a fixed 18 sp size, while updateButtonState later restores
			// the pixel dimensions.
			getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			return;
		} else {
			if (smsCodeEdit.getText().toString().trim().length() >= 6) {
				type = 2;
			}
			if (!isPhoneValid()) {
				type = 1;
			}
		}

		if (type == 2 && getSendType() == SendVerificationCodeRequest.Scene.LOGIN) {
			type = 3;
		}
		updateButtonState(type);
	}

	private void hideKeyboard(Context context, View v) {
		// With no focused view there is no window token to close the keyboard from, so the call is
		// skipped.
		if (v == null)
			return;
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Reports each tick back to the activity's refreshSubmitState and keeps its own running flag
	 * and a seconds counter for the countdown label.
	 */
	public static class CodeCountDownTimer extends CountDownTimer {
		private WeakReference<SendVerificationCodeActivity> activityRef;
		private int startCount;
		protected int timeCount = 60;
		private Boolean isRunning;

		public CodeCountDownTimer(long millisInFuture, long countDownInterval,
				SendVerificationCodeActivity activity) {
			super(millisInFuture, countDownInterval);
			// One second is taken off so the label counts down from one below the full duration.
			// For example, 61000 ms gives startCount 60, and a 30-second retry gives 29.
			startCount = (int) millisInFuture / 1000 - 1;
			timeCount = startCount;
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// If the activity has been collected, the tick does nothing, so a timer that outlives
			// the screen makes no UI calls.
			if (activityRef != null && activityRef.get() != null) {
				SendVerificationCodeActivity activity = activityRef.get();
				if (activity.smsCodeEdit == null) {
					return;
				}
				if (activity.smsCodeEdit.getText().toString().trim().length() >= 6) {
					activity.refreshSubmitState(false);
				} else {
					activity.refreshSubmitState(true);
				}
				// The counter drops after the label is refreshed, so the first tick shows the
				// starting value, such as 60.
				timeCount--;
			}
		}

		@Override
		public void onFinish() {
			// Cleared first so refreshSubmitState and the text listeners see the countdown as over
			// and offer resend or submit.
			isRunning = false;
			if (activityRef != null && activityRef.get() != null) {
				SendVerificationCodeActivity activity = activityRef.get();
				activity.refreshSubmitState(false);
				final String phoneNumber = activity.getPhoneNumWithStateCode();
				// The number is read from the current field and country at finish time, not the
				// one used for the send.
				activity.checkVerificationCode(phoneNumber);
			}
		}

		public void startTimer() {
			// start posts the first tick to the main looper, so isRunning is already true when
			// onTick first runs.
			start();
			isRunning = true;
		}

		public boolean isRunning() {
			// Unboxes the flag. startCountDown starts each new timer at once, so the flag is set
			// before isCountingDown can ask.
			return isRunning;
		}

		public int getTimeCountDown() {
			return timeCount;
		}
	}

	/**
	 * 微博认证授权回调类
	 */
	private class WeiboAuthCallback implements com.sina.weibo.sdk.auth.WbAuthListener {

		private com.sina.weibo.sdk.auth.Oauth2AccessToken mAccessToken;

		@Override
		public void onSuccess(final com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
			// The SDK callback may arrive off the main thread, so storing the token runs on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAccessToken = token;
					// Only a valid session is saved with AccessTokenKeeper; an invalid one is kept
					// in the field and not saved.
					if (mAccessToken.isSessionValid()) {
						com.sina.weibo.sdk.auth.AccessTokenKeeper.writeAccessToken(SendVerificationCodeActivity.this, mAccessToken);
					}
				}
			});
		}

		@Override
		public void cancel() {
			// Cancel and failure only show a toast; the button state and the stored token stay
			// unchanged.
			ToastUtils.showToastText(SendVerificationCodeActivity.this, getString(R.string.auth_canceled),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFailure(com.sina.weibo.sdk.auth.WbConnectErrorMessage e) {
			ToastUtils.showToastText(SendVerificationCodeActivity.this, e.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
		}

	}


	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			// Each key is required: getString throws when a key is missing, and the exception is
			// logged so the session is not restored.
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			SocialManager.getInstance(activityContext).getQQComponent().restoreSession(token, expires, openId);
		} catch (Exception e) {
			AVChatLog.e("initOpenidAndToken exception:" + e);
		}
	}


	private class QqAuthCallback implements com.tencent.tauth.IUiListener {
		@Override
		public void onComplete(Object response) {
			// A null response and an empty JSON object show the same failure toast and stop before
			// onJsonResult.
			if (response == null) {
				ToastUtils.showToastText(SendVerificationCodeActivity.this,
						"\u8fd4\u56de\u4e3a\u7a7a \u767b\u5f55\u5931\u8d25", Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject json = (JSONObject) response;
			if (json != null && json.length() == 0) {
				ToastUtils.showToastText(SendVerificationCodeActivity.this,
						"\u8fd4\u56de\u4e3a\u7a7a \u767b\u5f55\u5931\u8d25", Toast.LENGTH_SHORT).show();
				return;
			}
			onJsonResult(json);
		}
		@Override
		public void onError(com.tencent.tauth.UiError e) {
			ToastUtils.showToastText(SendVerificationCodeActivity.this, "onError: " + e.errorMessage,
					Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel() {

		}

		/**
		 * An empty hook; the qqAuthCallback field below overrides it to restore the QQ session
		 * from the response.
		 */
		protected void onJsonResult(JSONObject json) {

		}
	}

	/**
	 * onClick passes this instance to requestUserInfo; its override sends each non-empty response
	 * to initOpenidAndToken.
	 */
	com.tencent.tauth.IUiListener qqAuthCallback = new QqAuthCallback() {
		@Override
		protected void onJsonResult(JSONObject json) {
			initOpenidAndToken(json);
		}
	};
}
