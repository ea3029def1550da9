package android.eye;

/**
 * Receives the eye-track pointer events that SmtEyeTrackManager delivers to its registered
 * listeners.
 */
public interface SmtEyeTrackEventListener {

    void onPointerEvent(SmtEyeTrackPointerEvent event);

    void onStateChange(int state);
}
