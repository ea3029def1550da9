/*
 * Watches the shared CallList through CallPresenter and picks a tone when a call is added: RING
 * for a ringing call, CONNECTING for one that is dialing or connecting. It also takes EventBus
 * StatusEvents on the main thread and, for a few codes, stops the tone player while a call is
 * ringing. It must be built after CallPresenter.init has set the instance. It registers with
 * CallPresenter and EventBus and never unregisters.
 */
package com.jalvivio.messager.call;

import android.content.Context;

import com.jalvivio.messager.avchatkit.ring.PaycodeService;
import com.jalvivio.messager.call.CallList.CallListListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * Plays the ring or connecting tone for added calls and reacts to screen state events.
 *
*/

public class CallRingController implements CallListListener {
    private Context context;
    private CallList callList;
    private PaycodeService ringtonePlayer;

    public CallRingController(Context context) {
        CallPresenter.getInstance().observeCallList(this, true);
        this.context = context;
        this.callList = CallPresenter.getInstance().getCallList();
        ringtonePlayer = PaycodeService.getInstance();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onCallAdded(Call2 call) {
        if (call.isRinging()) {
            ringtonePlayer.play(PaycodeService.Tone.RING);
        } else if (call.isDialingOrConnecting()) {
            ringtonePlayer.play(PaycodeService.Tone.CONNECTING);
        }
    }


    public static class StatusEvent {
        public int code;

        public StatusEvent(int code) {
            this.code = code;
        }
    }

    @Override
    public void onCallsChanged() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(StatusEvent statusEvent) {
        int statusCode = statusEvent.code;
        switch (statusCode) {
        // These five codes share one branch; every other code is ignored.
        case 4:
        case 24:
        case 25:
        case 26:
        case 164:
            playRingtoneIfRinging();
            break;
        }
    }

    @Override
    public void onCallRemoved(Call2 call) {
    }

    public void playRingtoneIfRinging() {
        if (callList.getRingingCall() != null) {
            ringtonePlayer.stop();
        }
    }
}
