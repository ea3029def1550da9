/*
 * Runs one call from a screen opened with either an account and call type (outgoing) or the
 * AVChatData of a call already in CallPresenter's list (incoming). onCreate resolves the Call2,
 * fills the views, and registers the hang-up, callee-ack and call-state observers with
 * CallPresenter. For an outgoing call, onCreate also adds it to the list, arms the no-answer timer
 * and places it. Every path out (hang-up, remote leave, refused ack, failed accept or place,
 * timeout, destroy) leads into end, which stops the tone and timer, marks the call disconnected,
 * releases the RTC and finishes. chatId is shared by the observers and hangUp, and onStop and
 * onStart bind and unbind the float window service.
 */
package com.jalvivio.messager.avchatkit.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messager.avchatkit.AVChatFloatWindowService;
import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.R;
import com.jalvivio.messager.avchatkit.controller.AvChatController;
import com.jalvivio.messager.avchatkit.ring.PaycodeService;
import com.jalvivio.messager.call.Call2;
import com.jalvivio.messager.call.Call2.CallState;
import com.jalvivio.messager.call.CallPresenter;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * The call screen: who is called or calling, the kind of call, its state, the accept button of a ringing call and
 * the hang-up button. An outgoing call joins the call list as dialing (the ring controller plays its tone) and is
 * placed through AVChatManager; an incoming one is in the list already, ringing (AVChatKitApp). Once the callee
 * accepts, the call is established on both sides (CallPresenter marks it off-hook): the tone stops and the screen
 * shows the call going on, until the other side leaves it. A call ends by a hang-up on either side (this screen
 * closed counts as one), or, unanswered for RING_TIMEOUT_MS, by the caller's screen as not answered (missed on both
 * sides). Left with the call going on, the screen shows the call in the float window until it comes back.
 */
public class AVChatActivity extends UI {

    /**
     * Outgoing screens carry account, call type and source; incoming ones carry the AVChatData
     * instead; both carry the display name.
     */
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_DISPLAY_NAME = "display_name";
    private static final String EXTRA_CALL_TYPE = "call_type";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_SOURCE = "source";

    public static final int SOURCE_INCOMING = 0;
    /**
     * The callee has 45 seconds to answer before the caller hangs up.
     */
    public static final long RING_TIMEOUT_MS = 45_000;

    private final Handler handler = new Handler();
    /**
     * Posted only for outgoing calls in onCreate, and cancelled once the call is established or
     * ended.
     */
    private final Runnable noAnswer = () -> hangUp(R.string.avchat_no_pick_up);
    private final AvChatController avChatController = new AvChatController();
    private Call2 call;
    /**
     * For an incoming call it comes from the data; for an outgoing one it stays 0 until call2
     * succeeds, so events are only matched after that.
     */
    private long chatId;
    /**
     * Non-null only while the float window service is bound, from onStop until the next onStart or
     * onDestroy.
     */
    private ServiceConnection floatWindow;

    private final Observer<AVChatCommonEvent> hangUpObserver = event -> {
        // Events of other chats are ignored.
        if (event.getChatId() == chatId) {
            end(R.string.avchat_has_hangup);
        }
    };

    private final Observer<AVChatCalleeAckEvent> calleeAckObserver = event -> {
        // Any callee answer other than agree ends the call on the caller's side.
        if (event.getChatId() == chatId && event.getEvent() != AVChatEventType.CALLEE_ACK_AGREE) {
            end(R.string.avchat_has_hangup);
        }
    };

    private final com.jalvivio.messager.avchatkit.callback.AVChatCallback callState =
            new com.jalvivio.messager.avchatkit.callback.AVChatCallback() {
        @Override
        public void onCallEstablished() {
            // Cancelling the timer here keeps an answered call from being hung up after 45
            // seconds.
            handler.removeCallbacks(noAnswer);
            PaycodeService.getInstance().stop();
            findViewById(R.id.avchat_accept).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.avchat_state)).setText(R.string.avchat_state_in_call);
        }

        @Override
        public void onUserLeave(String account, int event) {
            end(R.string.avchat_has_hangup);
        }
    };

    /** Brings back the call in progress. */
    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task, as
            // when the call comes from a service or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_DISPLAY_NAME, displayName);
        intent.putExtra(EXTRA_CALL_TYPE, callType);
        intent.putExtra(EXTRA_SOURCE, source);
        launch(context, intent);
    }

    public static void launchIncoming(Context context, AVChatData data, String displayName, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_DISPLAY_NAME, displayName);
        intent.putExtra(EXTRA_SOURCE, source);
        launch(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avchat_activity);
        Intent intent = getIntent();
        AVChatData data = (AVChatData) intent.getSerializableExtra(EXTRA_DATA);
        CallPresenter presenter = CallPresenter.getInstance();
        if (data != null) {
            chatId = data.getChatId();
            call = presenter.getCallList().getCall(chatId);
        } else if (intent.hasExtra(EXTRA_ACCOUNT)) {
            // Any value but the video type's, including a missing extra read as 0, gives an audio
            // call.
            AVChatType type = intent.getIntExtra(EXTRA_CALL_TYPE, 0) == AVChatType.VIDEO.getValue()
                    ? AVChatType.VIDEO : AVChatType.AUDIO;
            call = new Call2(intent.getStringExtra(EXTRA_ACCOUNT), type, CallState.DIALING);
        }
        // A call that ended before its screen opened, or a resume with no call going on.
        if (call == null || !call.isActive()) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.avchat_name)).setText(intent.getStringExtra(EXTRA_DISPLAY_NAME));
        ((TextView) findViewById(R.id.avchat_type)).setText(call.getType() == AVChatType.VIDEO
                ? R.string.avchat_record_video : R.string.avchat_record_audio);
        ((TextView) findViewById(R.id.avchat_state)).setText(call.isIncoming()
                ? R.string.avchat_state_incoming : R.string.avchat_state_calling);
        findViewById(R.id.avchat_hang_up).setOnClickListener(v -> hangUp(R.string.avchat_has_hangup));
        View accept = findViewById(R.id.avchat_accept);
        // The accept button is shown only while the call is ringing.
        accept.setVisibility(call.isRinging() ? View.VISIBLE : View.GONE);
        accept.setOnClickListener(v -> AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailed(int code) {
                // Success needs nothing here, since the established callback updates the screen; a
                // failed accept ends the call.
                end(R.string.avchat_has_hangup);
            }
        }));
        // The observers are registered only after the early return, so onDestroy removes them only
        // when call is set.
        presenter.setActivity(this);
        presenter.observeHangUp(hangUpObserver, true);
        presenter.observeCalleeAck(calleeAckObserver, true);
        presenter.observeAVChatEvents(callState, true);
        if (data == null) {
            // The timer is armed and the call added to the list as dialing before it is placed, so
            // a failed or unanswered placement is handled the same way through end.
            handler.postDelayed(noAnswer, RING_TIMEOUT_MS);
            presenter.addCall(call);
            AVChatManager.getInstance().call2(call.getPeerAccount(), call.getType(), new AVChatCallback<AVChatData>() {
                @Override
                public void onSuccess(AVChatData placed) {
                    chatId = placed.getChatId();
                }

                @Override
                public void onFailed(int code) {
                    // A failure to place the call is shown as not answered.
                    end(R.string.avchat_no_pick_up);
                }
            });
        }
    }

    private void hangUp(int state) {
        // Tells the other side first, with the current chatId, then tears down locally.
        AVChatManager.getInstance().hangUp2(chatId, null);
        end(state);
    }

    /** The call is over: the tone stops, the call leaves the list and the kit is free for the next call. */
    private void end(int state) {
        // A repeat end after the call is inactive and the screen is finishing does nothing, since
        // hang-up, ack, leave and destroy can each reach here.
        if (!call.isActive() && isFinishing()) {
            return;
        }
        handler.removeCallbacks(noAnswer);
        ((TextView) findViewById(R.id.avchat_state)).setText(state);
        // The order here is that the tone and the list state change first; the RTC is released and
        // the kit marked free through onCallFinished after that.
        PaycodeService.getInstance().stop();
        CallPresenter.getInstance().getCallList().updateCallState(call, CallState.DISCONNECTED);
        AVChatManager.getInstance().disableRtc();
        AVChatKitApp.onCallFinished();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back in front, the screen itself shows the call, so the float window goes away.
        closeFloatWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No float window appears when the screen is closing, the call is over, or the app may not
        // draw overlays.
        if (isFinishing() || call == null || !call.isActive() || !Settings.canDrawOverlays(this)) {
            return;
        }
        floatWindow = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The service is set up with the peer, call type, name and controller only once it
                // is bound.
                AVChatFloatWindowService window = ((AVChatFloatWindowService.LocalBinder) binder).getService();
                window.setAccount(call.getPeerAccount());
                window.setCallType(call.getType().getValue());
                window.setDisplayName(getIntent().getStringExtra(EXTRA_DISPLAY_NAME));
                window.setAvChatController(avChatController);
                window.refreshCallView();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(new Intent(this, AVChatFloatWindowService.class), floatWindow, BIND_AUTO_CREATE);
    }

    private void closeFloatWindow() {
        if (floatWindow != null) {
            unbindService(floatWindow);
            floatWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            if (call.isActive()) {
                // Closing the screen during a call counts as hanging up.
                hangUp(R.string.avchat_has_hangup);
            }
            // closeFloatWindow unbinds after the hang-up, so no bound service is left behind.
            closeFloatWindow();
            CallPresenter presenter = CallPresenter.getInstance();
            presenter.observeHangUp(hangUpObserver, false);
            presenter.observeCalleeAck(calleeAckObserver, false);
            presenter.observeAVChatEvents(callState, false);
            presenter.setActivity(null);
        }
        super.onDestroy();
    }
}
