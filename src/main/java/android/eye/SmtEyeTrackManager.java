package android.eye;

import android.content.Context;

/**
 * Singleton entry point for eye-track pointer events. Listener registration takes a
 * REGISTER_TYPE_* bit set.
 */
public class SmtEyeTrackManager {

    private static final String TAG = "SmtEyeTrackManager";
    public static final int CODE_ILLEGAL_PARAMS = 300;
    public static final int CODE_GET_RESULT_FAILED = 301;
    /**
     * The 30x codes are named for client-side states, the 100x codes for failures reported by the
     * server. Callers compare against these exact values.
     */
    public static final int CODE_RRROR_STATE_CONNECTTING_SERVER = 302;
    public static final int CODE_NOT_CONNECT_TO_SERVER = 303;
    public static final int CODE_CALIBRATE_NOT_START_NEED_CALL_START_CALIBRATION = 304;
    public static final int CODE_EYE_GAZED_CALLBACK_NOT_WORK_NEED_CALL_REGISTER_EYEGAZE_CALLBACK = 305;
    public static final int CODE_NOT_INIT_SDK = 306;
    public static final int CODE_ILLEGAL_PARAMS_IN_SERVER = 1001;
    public static final int CODE_INIT_FAILED_IN_SERVER = 1002;
    public static final int CODE_USER_NOT_EXSIT = 1003;
    public static final int CODE_CALIBRATION_COEFFICIENT_NULL = 1004;
    public static final int CODE_SAVE_USERINFO_FAILED_IN_SERVER = 1005;


    public static final int CODE_SUCCESS = 0x00;
    /**
     * Camera and USB codes in decimal: 0x0ca..0x0ce are 202..206, 0x0d5 is 213, 0x0d6 is 214 and
     * 0x0d7 is 215. They are not listed in numeric order.
     */
    public static final int CODE_CONNECT_CAMERA_FAILED = 0x0ca;
    public static final int CODE_CANCEL_CONNECT_CAMERA_AND_PULLOUT_USB_UNDER_UNPERMISSION = 0x0cb;
    public static final int CODE_NOTFOUND_CAMERA = 0x0cc;
    public static final int CODE_DISCONNECT_CAMERA_SUCCESS = 0x0cd;
    public static final int CODE_DISCONNECT_CAMERA_FAILED = 0x0ce;
    public static final int CODE_DISCONNECTING_CAMERA_NOT_FOUND_CAMERA = 0x0d7;
    public static final int CODE_USB_PLUGGGED_IN = 0x0d5;
    public static final int CODE_USB_PULL_OUT = 0x0d6;

    /**
     * Gaze is bit 0 and scan is bit 1, so the mask 0x03 covers both and GAZE_AND_SCAN equals 3.
     */
    public static final int REGISTER_TYPE_MASK = 0x03;
    public static final int REGISTER_TYPE_GAZE = 0x01;
    public static final int REGISTER_TYPE_SCAN = 0x01 << 1;
    public static final int REGISTER_TYPE_GAZE_AND_SCAN = REGISTER_TYPE_GAZE | REGISTER_TYPE_SCAN;

    private static SmtEyeTrackManager sInstance = null;

    /**
     * The whole null check runs under the class lock, so every call synchronizes. The context is
     * neither used nor kept.
     */
    public static SmtEyeTrackManager getInstance(Context context) {
        synchronized (SmtEyeTrackManager.class) {
            if (sInstance == null) {
                    sInstance = new SmtEyeTrackManager();
            }

            return sInstance;
        }
    }

    public void registerEyeTrackPointerEventListener(SmtEyeTrackEventListener event, int type) {

    }

    public void registerEyeTrackPointerEventListener(SmtEyeTrackEventListener event) {

    }


    public void unregisterSmtEyeTrackEventListener(SmtEyeTrackEventListener event) {

    }

    /**
     * Only the exact values 1, 2 and 3 get names. Any other value, including ones with extra bits
     * outside the mask, prints as its decimal number.
     */
    public static String registerTypeToString(int type) {
        switch (type) {
            case REGISTER_TYPE_GAZE: {
                return "REGISTER_TYPE_GAZE";
            }
            case REGISTER_TYPE_SCAN: {
                return "REGISTER_TYPE_SCAN";
            }
            case REGISTER_TYPE_GAZE_AND_SCAN: {
                return "REGISTER_TYPE_GAZE_AND_SCAN";
            }
            default: {
                return Integer.toString(type);
            }
        }
    }
}
