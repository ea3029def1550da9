/*
 * Drives a draggable cursor view that hosts an EditText over a BigBangLayout of word items.
 * bindView attaches the view and its edit field, setBigBangLayout supplies the word layout, and
 * the remaining methods mostly forward to the bound view. onTouch moves the view by changing its
 * RelativeLayout margins; on release it finds the nearest word item, inserts a blank item after
 * it, and moves the view onto that spot with the keyboard open. The offset fields are static, so
 * every new instance overwrites them for all instances. A set of looping scale animations on three
 * panel lines is started by doPanelLineAnimation and stopped through a shared static flag.
 */
package com.netease.nim.uikit.common.ui.drag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.words.BigBangLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CursorDragController
{
    public final static DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator(1.0F);

    /**
     * Loaded from dimension resources in the constructor; because these are static, the most
     * recently constructed controller's values apply everywhere.
     */
    private static int mTouchPointOffset;
    private static int mInsertDragViewDropOffset;
    private static int mInsertDragViewDownOffset;
    private static int mArrowOffset;

    /**
     * Holds -2 until setCursorPosition stores a real position; nothing in this class changes it
     * otherwise.
     */
    public static final int CURSOR_DEFAULT_POSITION = -2;
    private int mCursorPosition = CURSOR_DEFAULT_POSITION;

    private EditText mCursorEditText;
    private CursorDragView mInsertDragView;
    private BigBangLayout mBigBangLayout;
    private boolean mIsDragging;
    private Context mContext;

    /**
     * Rebuilt on each ACTION_UP in onTouch and sorted nearest first; getViewToInsert reads its
     * first entry.
     */
    private List<DistanceClass> distances = new ArrayList<DistanceClass>();

    /**
     * Gap between the raw touch point and the view's margins, captured on ACTION_DOWN. It keeps
     * the grabbed point under the finger during a move.
     */
    private int xDelta;
    private int yDelta;

    private AnimatorSet mLineAnimatorSet;
    /**
     * Static, so stopping the line animation from one instance also stops chains started by
     * another instance.
     */
    private static boolean mHasCancelPanelAnim;
    private Runnable mStartDrag;

    TextWatcher mTextWatcher;
    View.OnKeyListener mOnKeyListener;
    View.OnClickListener mOnClickListener;

    /**
     * Pairs a child index in the word layout with its rounded distance from the drag view's
     * centre.
     */
    private class DistanceClass
    {
        public int _id;
        public int distance;

        public DistanceClass(int input_id, int input_distance)
        {
            _id = input_id;
            distance = input_distance;
        }

        @Override
        public String toString()
        {
            return "DistanceClass [_id=" + _id + ", distance=" + distance + "]";
        }
    }

    public CursorDragController(Context context)
    {
        // The arrow offset is always zeroed here, so the offset sums below reduce to the touch,
        // drop and down offsets.
        mArrowOffset = 0;
        mTouchPointOffset = context.getResources().getDimensionPixelSize(R.dimen.drag_touch_point_offset);
        mInsertDragViewDropOffset = context.getResources().getDimensionPixelSize(R.dimen.drag_insertView_drop_offset);
        mInsertDragViewDownOffset = context.getResources().getDimensionPixelSize(R.dimen.drag_insertView_down_offset);
        mContext = context;
    }

    public static ObjectAnimator makeSecPanelLineAnimation(View v, float start, float end, long duration)
    {
        ObjectAnimator obAnim = null;
        // Animates scaleY from start to end with the shared decelerating interpolator; it is used
        // as the second stage of each panel line pulse.
        obAnim = ObjectAnimator.ofFloat(v, "scaleY", new float[] { start, end });
        obAnim.setInterpolator(mDecelerateInterpolator);
        obAnim.setDuration(duration);

        return obAnim;
    }

    private String[] splitWords(String sentence)
    {
        // Produces one string per char, so an empty sentence gives an empty array.
        List<String> list = new ArrayList<String>();

        for (int i = 0; i < sentence.length(); i++)
        {
            list.add(String.valueOf(sentence.charAt(i)));
        }

        return list.toArray(new String[0]);
    }

    private boolean startDrag(View view)
    {
        // The shadow is built but no drag is started, so this always reports failure
        new InsertDragShadowBuilder(view);

        return false;
    }

    private static class InsertDragShadowBuilder extends View.DragShadowBuilder
    {
        private Bitmap mBackground;
        private View mCursorPaste;

        public InsertDragShadowBuilder(View parent)
        {
            super(parent);
            // The paste icon's height is used as a top margin, so the cursor bitmap is drawn under
            // the icon's area.
            mCursorPaste = parent.findViewById(R.id.cursor_paste);
            mBackground = BitmapFactory.decodeResource(parent.getContext().getResources(),
                    R.drawable.boom_cursor_with_line);
        }

        @Override
        public void onDrawShadow(Canvas canvas)
        {
            canvas.drawBitmap(mBackground, 0, mCursorPaste.getHeight(), null);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point touchAt)
        {
            shadowSize.set(mBackground.getWidth(), mBackground.getHeight() + mCursorPaste.getHeight());
            // The shadow is the bitmap plus the icon height, and the touch point is its horizontal
            // centre. For example, with bitmap height 60, icon height 40, touch offset 20 and down
            // offset 10, the touch y is 30 + 20 - 10 + 40 = 80.
            touchAt.set(shadowSize.x / 2, mBackground.getHeight() / 2 + mTouchPointOffset - mInsertDragViewDownOffset
                    + mCursorPaste.getHeight());
        }
    }

    public void appendText(String content)
    {
        if (mCursorEditText != null)
        {
            mCursorEditText.append(content);
        }
    }

    public void bindView(CursorDragView cursorDragView)
    {
        mInsertDragView = cursorDragView;
        // The edit field is looked up once here; appendText, getText and clearEditTextSilent all
        // depend on bindView having run.
        mCursorEditText = (EditText) mInsertDragView.findViewById(R.id.edit_text);
    }

    public void callRequestRectangleOnScreen()
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.callRequestRectangleOnScreen();
        }
    }

    public void clearEditContent()
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.clearEditContent();
        }
    }

    public void clearEditTextSilent()
    {
        if (mCursorEditText != null)
        {
            // Detaching the watcher around setText("") clears the field without notifying it, then
            // restores it.
            mCursorEditText.removeTextChangedListener(mTextWatcher);
            mCursorEditText.setText("");
            mCursorEditText.addTextChangedListener(mTextWatcher);
        }
    }

    public void doPanelLineAnimation()
    {
        ImageView iv_line1 = (ImageView) mInsertDragView.findViewById(R.id.line_in_panel1);
        ImageView iv_line2 = (ImageView) mInsertDragView.findViewById(R.id.line_in_panel2);
        ImageView iv_line3 = (ImageView) mInsertDragView.findViewById(R.id.line_in_panel3);

        // Each line first shrinks or grows from its current scale to the start value in 200 ms,
        // then reaches its end value in 150 ms. The 50 ms and 100 ms delays stagger the three
        // lines.
        ObjectAnimator anim1 = makePanelLineAnimation(iv_line1, 0.2f, 0.8f, 200, 150);
        ObjectAnimator anim2 = makePanelLineAnimation(iv_line2, 0.4f, 1.0f, 200, 150);
        anim2.setStartDelay(50);
        ObjectAnimator anim3 = makePanelLineAnimation(iv_line3, 0.2f, 0.7f, 200, 150);
        anim3.setStartDelay(100);

        mLineAnimatorSet = new AnimatorSet();

        mLineAnimatorSet.play(anim1).with(anim2).with(anim3);
        mLineAnimatorSet.start();
    }

    public BigBangLayout getBigBangLayout()
    {
        return mBigBangLayout;
    }

    public int getCursorOffset()
    {
        // With the arrow offset fixed at 0, this is the touch offset plus the bound view's bottom
        // panel margin.
        return mArrowOffset + mTouchPointOffset + mInsertDragView.getPanelMarginBottom();
    }

    public int getCursorPosition()
    {
        return mCursorPosition;
    }

    public int getCursorVisableHeight()
    {
        // Returns 0 when no view is bound, otherwise the view height minus the touch and down
        // offsets.
        return mInsertDragView != null ? mInsertDragView.getHeight() - mTouchPointOffset - mInsertDragViewDownOffset
                : 0;
    }

    public float[] getLastPosition()
    {
        return mInsertDragView.mLastPosition;
    }

    public float[] getPosition()
    {
        return mInsertDragView.mPosition;
    }

    public Editable getText()
    {
        return mCursorEditText.getText();
    }

    /**
     * Index just after the nearest word item from the last release. It needs onTouch's ACTION_UP
     * to have filled the list; an empty list throws.
     */
    public int getViewToInsert()
    {
        return distances.get(0)._id + 1;
    }

    public boolean hasValidPosition()
    {
        // A position of exactly (0, 0) counts as never set.
        return (mInsertDragView.mPosition[0] != 0.f || mInsertDragView.mPosition[1] != 0.f);
    }

    public void hideDragView()
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.hideDragView();
            clearEditTextSilent();
        }
    }

    public void hideKeyboard()
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.hideKeyboard();
            clearEditTextSilent();
        }
    }

    public void hidePasteIcon()
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.hidePasteIcon();
        }
    }

    public boolean isDragViewVisible()
    {
        return mInsertDragView != null && mInsertDragView.getVisibility() == View.VISIBLE;
    }

    public boolean isDragging()
    {
        return mIsDragging;
    }

    public Animator makeDragViewAnimator(float xTo, float yTo)
    {
        // Places the view at the target at once, then focuses its edit field and forces the soft
        // keyboard visible. mContext must be an Activity for the cast.
        mInsertDragView.setX(xTo);
        mInsertDragView.setY(yTo);

        EditText mInsertDragEdittext = (EditText) mInsertDragView.findViewById(R.id.edit_text);

        mInsertDragEdittext.setFocusable(true);
        mInsertDragEdittext.setFocusableInTouchMode(true);
        mInsertDragEdittext.requestFocus();

        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return null;
    }

    public Animator makeDragViewMoveAnimator(float[] pointA, float[] pointB)
    {
        return null;
    }

    public Animator makeMoveCursorAnimator(float fromX, float fromY)
    {
        // Moves the view from the given point to its stored mPosition over 300 ms. The returned
        // set is not started here.
        AnimatorSet set = new AnimatorSet();
        float toY = mInsertDragView.mPosition[1];
        float toX = mInsertDragView.mPosition[0];

        Animator animatorX = ObjectAnimator.ofFloat(mInsertDragView, "x", fromX, toX);
        // Y uses a plain ValueAnimator whose update listener calls setY, while X animates the "x"
        // property directly; both run together in the set.
        Animator animatorY = ValueAnimator.ofFloat(fromY, toY);
        ((ValueAnimator) animatorY).addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float y = (Float) animation.getAnimatedValue();
                mInsertDragView.setY(y);
            }
        });

        animatorY.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {

            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }
        });
        set.setDuration(300);
        set.play(animatorX).with(animatorY);

        return set;
    }

    public ObjectAnimator makePanelLineAnimation(final View v, float start, final float end, long duration, long delayT)
    {
        // Building a new line animation clears any earlier stop request.
        mHasCancelPanelAnim = false;

        ObjectAnimator obAnimFirst = ObjectAnimator.ofFloat(v, "scaleY", new float[] { v.getScaleY(), start });
        obAnimFirst.setDuration(duration);

        // delayT is used as the duration of the second stage, not as a delay.
        final ObjectAnimator obAnimNext = makeSecPanelLineAnimation(v, start, end, delayT);
        obAnimFirst.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator arg0)
            {

            }

            @Override
            public void onAnimationRepeat(Animator arg0)
            {

            }

            @Override
            public void onAnimationEnd(Animator arg0)
            {
                // After a stop request, the line's scale is reset to 1 and the second stage is
                // skipped, which ends the chain for this line.
                if (mHasCancelPanelAnim)
                {
                    v.setScaleY(1.0f);
                    return;
                }
                obAnimNext.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0)
            {

            }
        });

        obAnimNext.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator arg0)
            {

            }

            @Override
            public void onAnimationRepeat(Animator arg0)
            {

            }

            @Override
            public void onAnimationEnd(Animator arg0)
            {
                if (mHasCancelPanelAnim)
                {
                    v.setScaleY(1.0f);
                    return;
                }

                if (v.getId() == R.id.line_in_panel1)
                {
                    mLineAnimatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0)
            {

            }
        });

        return obAnimFirst;
    }

    public Animator moveDragViewAnimator(int x, int y, MotionEvent event)
    {
        // Same margin-drag logic as onTouch, but applied to the bound view itself rather than to
        // the touched view.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mInsertDragView.getLayoutParams();
            // For example, a down at raw x 300 with leftMargin 250 stores 50; a move to 320 then
            // sets leftMargin to 270.
            xDelta = x - lParams.leftMargin;
            yDelta = y - lParams.topMargin;
            break;
        case MotionEvent.ACTION_MOVE:
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mInsertDragView.getLayoutParams();
            layoutParams.leftMargin = x - xDelta;
            layoutParams.topMargin = y - yDelta;
            mInsertDragView.setLayoutParams(layoutParams);
            break;
        }
        mInsertDragView.invalidate();

        return null;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        // The centre comes from the view's bounds before this event's margin change takes effect.
        int center_x = (mInsertDragView.getLeft() + mInsertDragView.getRight()) / 2;
        int center_y = (mInsertDragView.getTop() + mInsertDragView.getBottom()) / 2;

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            xDelta = x - lParams.leftMargin;
            yDelta = y - lParams.topMargin;
            // Removing the blank item on press leaves only real word items, so the distances
            // measured on release ignore the previous blank.
            mBigBangLayout.removeBlankItem();
            break;
        case MotionEvent.ACTION_MOVE:
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            layoutParams.leftMargin = x - xDelta;
            layoutParams.topMargin = y - yDelta;
            v.setLayoutParams(layoutParams);
            break;
        case MotionEvent.ACTION_UP:

            int count = mBigBangLayout.getChildCount();
            distances.clear();

            //计算距离最近的View
            for (int i = 0; i < count; i++)
            {
                // Distance is measured to each child's bottom-right corner, not to its centre.
                int view_right = mBigBangLayout.getChildAt(i).getRight();
                int view_bottom = mBigBangLayout.getChildAt(i).getBottom();

                // For example, a centre at (100, 50) and a corner at (130, 90) give sqrt(900 +
                // 1600) = 50.
                double distance = Math.sqrt((center_x - view_right) * (center_x - view_right)
                        + (center_y - view_bottom) * (center_y - view_bottom));

                distances.add(new DistanceClass(i, (int) distance));
            }

            // Distances are non-negative ints, so the subtraction sorts ascending. The stable sort
            // lets the lower index win ties.
            Collections.sort(distances, new Comparator<DistanceClass>()
            {
                @Override
                public int compare(DistanceClass d1, DistanceClass d2)
                {
                    return d1.distance - d2.distance;
                }
            });

            // The blank goes right after the nearest child. With no children in the layout, get(0)
            // throws.
            mBigBangLayout.addBlankItem(distances.get(0)._id + 1);
            // Reads the position of the child at the nearest index and moves the drag view there.
            TextView blankTV = (TextView) mBigBangLayout.getChildAt(distances.get(0)._id);
            float x1 = blankTV.getX();
            float y1 = blankTV.getY();
            makeDragViewAnimator(x1, y1);
            break;
        }
        mInsertDragView.invalidate();
        return true;
    }

    public boolean onTouchEvent(MotionEvent event, final CursorDragView cursorView)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            Log.i("jdoe down", "x=" + event.getX() + ";y=" + event.getY());

            // The drag starts only after an 80 ms hold. isDragging is true while the runnable runs
            // and is cleared again when startDrag reports failure.
            mStartDrag = new Runnable()
            {
                public void run()
                {
                    setDragging(true);
                    
                    if (!startDrag(mInsertDragView))
                    {
                        Log.e("CursorDragController", "Fails to drag cursor");
                        setDragging(false);
                    }
                }
            };
            mInsertDragView.postDelayed(mStartDrag, 80);
            break;
        case MotionEvent.ACTION_UP:
            Log.i("jdoe up", "x=" + event.getX() + ";y=" + event.getY());
            View cursorPaste = cursorView.findViewById(R.id.cursor_paste);
            
            // Releasing the touch hides the paste icon if it is showing.
            if (cursorPaste.getVisibility() == View.VISIBLE)
            {
                cursorPaste.setVisibility(View.INVISIBLE);
            }
            
            break;
        }

        return true;
    }

    public void setBigBangLayout(BigBangLayout view)
    {
        mBigBangLayout = view;
    }

    public void setCursorPosition(int position)
    {
        mCursorPosition = position;
    }

    public void setDragging(boolean isDragging)
    {
        mIsDragging = isDragging;
    }

    public void setListeners(TextWatcher tWatcher, View.OnKeyListener onKeyListener, View.OnClickListener mListener)
    {
        mTextWatcher = tWatcher;
        mOnKeyListener = onKeyListener;
        mOnClickListener = mListener;

        // Listeners reach the view only if bindView has already run; bindView does not forward
        // listeners stored earlier.
        if (mInsertDragView != null)
        {
            mInsertDragView.setListeners(mTextWatcher, mOnKeyListener, mListener);
        }
    }

    public void setOnRequestRectangleOnScreenCallback(CursorEditText.OnRequestRectangleOnScreenCallback callback)
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.setOnRequestRectangleOnScreenCallback(callback);
        }
    }

    public void setPosition(float x, float y)
    {
        mInsertDragView.setPosition(x, y);
    }

    public void showDragView(boolean withAnim)
    {

    }

    public void showDragView(boolean withAnim, float x, float y)
    {
        // Centres the view horizontally on x, so a 200-pixel-wide view at x 500 gets a left edge
        // of 400. Vertically it is raised by the touch offset and lowered by the drop and down
        // offsets.
        mInsertDragView.setX(x - mInsertDragView.getWidth() / 2);
        mInsertDragView.setY(y - (mArrowOffset + mTouchPointOffset) + mInsertDragViewDropOffset
                + mInsertDragViewDownOffset);
    }

    public void showKeyboard()
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.showKeyboard();
        }
    }

    public void showPasteIcon()
    {
        if (mInsertDragView != null)
        {
            mInsertDragView.showPasteIcon();
        }
    }

    public void stopPanelLineAnimation()
    {
        // The flag is set before cancelling, so any stage ending because of the cancel, or a
        // second stage still running, resets its line to scale 1 instead of continuing the chain.
        mHasCancelPanelAnim = true;
        if (mLineAnimatorSet != null)
        {
            mLineAnimatorSet.cancel();
        }
    }
}
