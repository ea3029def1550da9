package com.draberen.pullToRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A view that refreshes when pulled down past its header, and loads more when pulled up past its
 * footer. The state goes reset, pull-to-refresh, release-to-refresh (once the pull passes the
 * header's full height), refreshing (when let go there; the listener is told), and back to reset
 * when the owner says the refresh is done. Letting go earlier cancels the pull.
 */
public abstract class PullToRefreshBaseView extends RelativeLayout {

    public static final int STATE_RESET = 0;
    public static final int STATE_PULL_TO_REFRESH = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;
    public static final int STATE_NO_MORE = 4;
    /** The pull moves the header by half the finger's way. */
    private static final float RESISTANCE = 2f;

    /**
     * What the owner hears of a pull. The names differ among callers; each hook hands on to the
     * next name by default, so an owner overrides the ones it knows.
     */
    public interface OnRefreshListener {
        default void onPullDownToRefresh() {
            onPullDownRefresh();
        }

        default void onPullUpToRefresh() {
            onPullUpRefresh();
        }

        default void onPullDownRefresh() {
        }

        default void onPullUpRefresh() {
            onPullUpToLoad();
        }

        default void onPullUpToLoad() {
            onLoadMore();
        }

        default void onLoadMore() {
            onPullUpTpRefresh();
        }

        default void onPullUpTpRefresh() {
        }

        default void onPullCanceled() {
        }

        default void onPullReset() {
        }
    }

    /** OnRefreshListener under its older name. */
    public interface RefreshListener extends OnRefreshListener {
    }

    protected RefreshHeaderView headerView;
    protected RefreshHeaderView footerView;
    private RefreshableView refreshable;
    private OnRefreshListener listener;
    private boolean pullDownEnabled;
    private boolean pullUpEnabled;
    private int state = STATE_RESET;
    private boolean pullingDown;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final int refreshHeight;

    public PullToRefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = DensityUtils.dpToPx(context, 60);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshListView);
        pullDownEnabled = a.getBoolean(R.styleable.PullToRefreshListView_enablePullDown, true);
        pullUpEnabled = a.getBoolean(R.styleable.PullToRefreshListView_enablePullUp, false);
        a.recycle();
        // Header on top, footer at the bottom, the refreshable view between them.
        headerView = new RefreshHeaderView(context, false);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerParams.addRule(ALIGN_PARENT_TOP);
        addView(headerView, headerParams);
        footerView = new RefreshHeaderView(context, true);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        footerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(footerView, footerParams);
        refreshable = createRefreshableView(attrs, false);
        View content = (View) refreshable;
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.addRule(BELOW, headerView.getId());
        contentParams.addRule(ABOVE, footerView.getId());
        addView(content, contentParams);
        onViewAttached(content);
        onFooterViewAttached(footerView);
    }

    /** Called by subclasses once their own fields are set. */
    protected void init() {
        headerView.setState(STATE_RESET);
        footerView.setState(STATE_RESET);
    }

    public abstract View getRefreshableView();

    protected abstract RefreshableView createRefreshableView(AttributeSet attrs, boolean lightTheme);

    protected abstract void onViewAttached(View childView);

    protected abstract void onHeaderViewDetached(View childView);

    protected abstract void onFooterViewAttached(View childView);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    protected abstract boolean isScrollable();

    protected abstract boolean isOverScrollEnabled();

    protected abstract boolean isOverScrollEnabledFor(boolean isPullDown);

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void enablePullUp() {
        pullUpEnabled = true;
    }

    public void disablePullUp() {
        pullUpEnabled = false;
    }

    public void enablePullDown() {
        pullDownEnabled = true;
    }

    public void disablePullDown() {
        pullDownEnabled = false;
    }

    public void setEnabledPullDownToRefresh(boolean enabled) {
        pullDownEnabled = enabled;
    }

    /** Header and footer back to the rest state, as after a finished refresh. */
    public void resetState() {
        onRefreshComplete();
    }

    private RefreshHeaderView active() {
        return pullingDown ? headerView : footerView;
    }

    private void setState(int newState) {
        state = newState;
        active().setState(newState);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && pullDownEnabled && isReadyForPullDown()) {
                    pullingDown = true;
                    dragging = true;
                } else if (dy < -touchSlop && pullUpEnabled && isReadyForPullUp()) {
                    pullingDown = false;
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                int pull = (int) ((pullingDown ? dy : -dy) / RESISTANCE);
                active().setVisibleHeight(pull);
                setState(pull >= refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == STATE_RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else {
                    active().setVisibleHeight(0);
                    setState(STATE_RESET);
                    if (listener != null) {
                        listener.onPullCanceled();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing() {
        active().setVisibleHeight(refreshHeight);
        setState(STATE_REFRESHING);
        if (listener != null) {
            if (pullingDown) {
                listener.onPullDownToRefresh();
            } else {
                listener.onPullUpToRefresh();
            }
        }
    }

    /** Shows the header refreshing and tells the listener, as if pulled down and let go. */
    public void autoRefresh() {
        pullingDown = true;
        startRefreshing();
    }

    /**
     * As autoRefresh, from the header (pullDown 1) or the footer (0); the footer starts a load of
     * more. The animate flag is kept by no view here: the header shows at once.
     */
    public void autoRefresh(boolean animate, int pullDown) {
        pullingDown = pullDown == 1;
        startRefreshing();
    }

    /**
     * The load a caller started is over, whatever its outcome: 1 a pull-down refresh, 0 a pull-up
     * load (the moments' and notices' lists call it once per answer, as onRefreshComplete(int)).
     */
    public void setRefreshState(int pullDown) {
        onRefreshComplete();
    }

    /** The refresh or load the listener started is done: header and footer go back. */
    public void onRefreshComplete() {
        headerView.setVisibleHeight(0);
        footerView.setVisibleHeight(0);
        state = STATE_RESET;
        headerView.setState(STATE_RESET);
        footerView.setState(STATE_RESET);
        if (listener != null) {
            listener.onPullReset();
        }
    }

    /** 1 ends a pull-down refresh, 0 a pull-up load; either way the view goes back. */
    public void finishRefreshing(int pullDown) {
        onRefreshComplete();
    }

    public void onRefreshComplete(int pullDown) {
        onRefreshComplete();
    }

    public void onLoadFinished(int refresh) {
        onRefreshComplete();
    }
}
