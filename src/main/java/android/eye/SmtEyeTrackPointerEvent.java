package android.eye;

/**
 * Gaze point plus action. Instances come from a small lock-guarded pool through obtain(x, y,
 * action).
 */
public class SmtEyeTrackPointerEvent {
    private static final String TAG = "SmtEyeTrackPointerEvent";
     public float getX() {
        return mGazeX;
    }

    public float getY() {
        return mGazeY;
    }

    private float mGazeX = 0;
    private float mGazeY = 0;

    private int   mAction;

    public static final int    ACTION_GAZED = 0x01;
    public static final int    ACTION_UNGAZED = 0x02;
    /**
     * The ACITON spelling is also the text actionToString returns, so renaming the constant alone
     * would leave log output unchanged.
     */
    public static final int    ACITON_SCAN = 0x03;
    public static final int    ACTION_CONFIRM = 0x04;

    public int getAction() {
        return mAction;
    }

    public void setX(float x) {
        mGazeX = x;
    }

    public void setY(float y) {
        mGazeY = y;
    }

    public void setAction(int action) {
        mAction = action;
    }

    @Override
    public String toString() {
        return "event x " + mGazeX + " event y " + mGazeY + " action " + (actionToString(mAction));
    }

    public static String actionToString(int action) {
        switch (action) {
            case ACTION_GAZED: {
                return "ACTION_GAZED";
            }
            case ACTION_UNGAZED: {
                return "ACTION_UNGAZED";
            }
            case ACITON_SCAN: {
                return "ACITON_SCAN";
            }
            case ACTION_CONFIRM: {
                return "ACTION_CONFIRM";
            }
            default: {
                return Integer.toString(action);
            }
        }
    }

    /**
     * The pool is a singly linked stack through mNext with mRecyclerTop as its head. mRecyclerUsed
     * counts its entries, and MAX_RECYCLED is the intended cap.
     */
    private static final int MAX_RECYCLED = 10;
    private static Object mRecyclerLock = new Object();
    private static int mRecyclerUsed = 0;
    private static SmtEyeTrackPointerEvent mRecyclerTop = null;
    private SmtEyeTrackPointerEvent mNext;
    private boolean mRecycled;

    /**
     * Pops the stack head under mRecyclerLock, or allocates a new instance when the stack is
     * empty. A popped instance is unlinked so the pool's chain does not leak into it.
     */
    private static SmtEyeTrackPointerEvent obtain() {
        synchronized (mRecyclerLock) {
            SmtEyeTrackPointerEvent out = mRecyclerTop;
            if (out == null) {
                return new SmtEyeTrackPointerEvent();
            }

            mRecyclerTop = out.mNext;
            mRecyclerUsed--;

            // when recycled, reset the flag.
            out.mNext = null;
            out.mRecycled = false;
            return out;
        }
    }

    /**
     * Every field a caller reads is overwritten here, so values left on a reused instance are
     * never seen. Once popped, the instance belongs to the caller alone, so setting it outside the
     * lock is fine.
     */
    public static SmtEyeTrackPointerEvent obtain(float x, float y, int action) {
        SmtEyeTrackPointerEvent out = SmtEyeTrackPointerEvent.obtain();
        out.setX(x);
        out.setY(y);
        out.setAction(action);
        return out;
    }
}
