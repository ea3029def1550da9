package com.jalvivio.messager.avchatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.AVChatProfile;
import com.jalvivio.messager.avchatkit.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * The call screen: who is called or calling, the kind of call and its state, and the hang-up
 * button. Audio and video are a device the stand-in IM SDK does not connect, so a call never
 * gets past ringing: hanging up ends it, and a call placed that nobody answers within
 * RING_TIMEOUT_MS ends as not answered.
 */
public class AVChatActivity extends Activity {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_DISPLAY_NAME = "display_name";
    private static final String EXTRA_CALL_TYPE = "call_type";
    private static final String EXTRA_INCOMING = "incoming";
    private static final String EXTRA_SOURCE = "source";

    public static final long RING_TIMEOUT_MS = 45_000;

    private final Handler handler = new Handler();
    private final Runnable noAnswer = () -> {
        ((TextView) findViewById(R.id.avchat_state)).setText(R.string.avchat_no_pick_up);
        finish();
    };

    /** Brings back the call in progress. */
    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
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
        intent.putExtra(EXTRA_DISPLAY_NAME, displayName);
        intent.putExtra(EXTRA_CALL_TYPE, data.getChatType().getValue());
        intent.putExtra(EXTRA_INCOMING, true);
        intent.putExtra(EXTRA_SOURCE, source);
        launch(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avchat_activity);
        Intent intent = getIntent();
        boolean video = intent.getIntExtra(EXTRA_CALL_TYPE, AVChatType.AUDIO.getValue()) == AVChatType.VIDEO.getValue();
        ((TextView) findViewById(R.id.avchat_name)).setText(intent.getStringExtra(EXTRA_DISPLAY_NAME));
        ((TextView) findViewById(R.id.avchat_type)).setText(video ? R.string.avchat_record_video : R.string.avchat_record_audio);
        ((TextView) findViewById(R.id.avchat_state)).setText(intent.getBooleanExtra(EXTRA_INCOMING, false)
                ? R.string.avchat_state_incoming : R.string.avchat_state_calling);
        findViewById(R.id.avchat_hang_up).setOnClickListener(v -> finish());
        if (!intent.getBooleanExtra(EXTRA_INCOMING, false)) {
            handler.postDelayed(noAnswer, RING_TIMEOUT_MS);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(noAnswer);
        super.onDestroy();
        if (isFinishing() && AVChatProfile.getInstance().isAVChatting()) {
            AVChatKitApp.onCallFinished();
        }
    }
}
