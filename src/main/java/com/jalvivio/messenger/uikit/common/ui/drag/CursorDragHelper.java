/*
 * Drives a draggable text cursor shown over a word layout. bindView supplies the CursorDragView
 * and its edit text, and setBigBangLayout supplies the word layout; most methods dereference these
 * without checks, so both must be set first. moveCursor places the view and gives its edit text
 * focus with the keyboard forced visible, while getViewToInsert picks the word nearest the view's
 * centre. The cursor index, dragging flag and position arrays are held for callers, and the three
 * offsets are static and shared by every instance.
 */
package com.jalvivio.messenger.uikit.common.ui.drag;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.words.BigBangLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * CursorDragHelper.java
 * 悬浮在EditText上的可拖动光标的辅助类
 */
public class CursorDragHelper {

    private CursorDragView cursorDragView;
    private int cursorPosition;
    private Context context;
    private List<DistanceInfo> distances = new ArrayList<>();
    private EditText editText;
    private boolean dragging;

    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);
    /**
     * Static, so a value here applies to every helper, not just this one.
     */
    private static int baseOffset;
    private static int bottomInset;
    private static int panelOffset;
    private BigBangLayout bigBangLayout;

    public CursorDragHelper(Context context) {
        this.context = context;
    }

    /**
     * Binds the cursor view that moveCursor places and focuses, and the edit text inside it.
     */
    public void bindView(CursorDragView cursorDragView) {
        this.cursorDragView = cursorDragView;
        editText = cursorDragView.findViewById(R.id.edit_text);
    }

    /**
     * 设置OnRequestRectangleOnScreenCallback回调
     */
    public void setOnRequestRectangleOnScreenCallback(CursorEditText.OnRequestRectangleOnScreenCallback callback) {
        // Calling this before bindView does nothing; the callback is not kept for later.
        if (cursorDragView != null) {
            cursorDragView.setOnRequestRectangleOnScreenCallback(callback);
        }
    }


    /**
     * The context given to the constructor must be an Activity, because its window's soft input
     * mode is changed here; the returned Animator is null.
     */
    public Animator moveCursor(float x, float y) {


        cursorDragView.setX(x);
        cursorDragView.setY(y);
        EditText editText = (cursorDragView.findViewById(R.id.edit_text));
        // The view builds its edit text unfocusable, so focus is enabled here before it is
        // requested.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return null;
    }


    /**
     * Pairs a child index of the word layout with its rounded-down distance from the cursor
     * centre.
     */
    private class DistanceInfo {
        @Override
        public String toString() {
            return "DistanceClass [_id=" + index + ", distance="
                    + distance + "]";
        }

        public int index;
        public int distance;

    }

    public int getViewToInsert() {
        // Fills distances from the cursor view's centre to each word's bottom-right corner, nearest
        // first, as the older kit's drop does. Throws if the layout holds no word; inserts after
        // the first entry, so index 3 gives 4.
        float centerX = cursorDragView.getX() + cursorDragView.getWidth() / 2f;
        float centerY = cursorDragView.getY() + cursorDragView.getHeight() / 2f;
        distances.clear();
        for (int i = 0; i < bigBangLayout.getChildCount(); i++) {
            View child = bigBangLayout.getChildAt(i);
            DistanceInfo info = new DistanceInfo();
            info.index = i;
            // Example: centre (100, 50) and a word corner at (130, 90) give hypot(-30, -40) = 50.
            // Child edges are relative to the word layout while the centre uses the cursor view's
            // own x and y, so the two must share an origin for the ranking to hold.
            info.distance = (int) Math.hypot(centerX - child.getRight(), centerY - child.getBottom());
            distances.add(info);
        }
        Collections.sort(distances, new Comparator<DistanceInfo>() {
            @Override
            public int compare(DistanceInfo d1, DistanceInfo d2) {
                // Distances are non-negative ints, so the subtraction cannot overflow; the sort is
                // stable, so equal distances keep the lower index first.
                return d1.distance - d2.distance;
            }
        });
        return distances.get(0).index + 1;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public float[] getPosition() {
        // Returns the view's own array, so writes by the caller change the view's state.
        return cursorDragView.position;
    }

    public float[] getLastPosition() {
        return cursorDragView.lastPosition;
    }

    public void setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
    }


    public Editable getText() {
        return editText.getText();
    }

    /**
     * 光标的偏移距离
     */
    public int getCursorOffset() {
        // Unlike getCursorVisableHeight, this does not check for a bound view and fails before
        // bindView.
        return baseOffset + panelOffset + cursorDragView.getPanelMarginBottom();
    }

    public int getCursorVisableHeight() {
        if (cursorDragView != null) {
            // Without a bound view the visible height is 0.
            return cursorDragView.getHeight() - panelOffset - bottomInset;
        }
        return 0;

    }

    public BigBangLayout getBigBangLayout() {
        return bigBangLayout;
    }

    public void setBigBangLayout(BigBangLayout bigBangLayout) {
        this.bigBangLayout = bigBangLayout;

    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }


}
