/*
 * Backs a grid for managing custom expressions. It copies CustomExpressionManager's list into a
 * working list. In edit mode the user can delete items, move them to the top, or long-press and
 * drag them to reorder, and commitChanges sends the final order plus deletions back to the
 * manager. Touches arrive through ExpressionRecycleView's TouchHandler. Once a long-press has set
 * draggingEmoji, the handler moves a floating DragView copy, keeps the pressed cell hidden through
 * ItemHider, reorders the list under the finger and auto-scrolls near the top or bottom edge. The
 * working list is reloaded from the manager only outside edit mode or by revertChanges, and
 * orderUnchanged records whether it still matches the snapshot taken at load.
 */
package com.jalvivio.messenger.uikit.business.session.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiStatus;
import com.jalvivio.emoji.EmojiSyncRequest;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ExpressionManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CustomExpressionManager.ChangeListener {
    private ExpressionRecycleView recyclerView;
    private int itemSize;
    private Activity activity;
    /**
     * Only stored and returned through setEditVersion and getEditVersion; no other code in this
     * class reads it.
     */
    private long editVersion;
    private float downX;
    private float downY;
    /**
     * Signed like RecyclerView.canScrollVertically's argument, so scrollDirection can be passed
     * straight to canScroll and used as the sign of the auto-scroll offset.
     */
    private final int directionNone = 0;
    private final int directionDown = 1;
    private final int directionUp = -1;
    private int scrollDirection = directionNone;
    private boolean editMode = false;
    /**
     * Working copy shown by the grid; edits change only this list until commitChanges hands its
     * order to the manager.
     */
    private List<EmojiInfo> emojis = new ArrayList<>();
    private List<EmojiInfo> deletedEmojis = new ArrayList<>();
    /**
     * True while the working list matches originalIds. Despite the name it also turns false after
     * a deletion, because updateOrderFlag sees the shorter id list.
     */
    private boolean orderUnchanged = false;
    private DragView dragView;
    /**
     * Wraps the cell view that is hidden while its emoji is being dragged; bind moves it to
     * whichever recycled view now shows draggingEmoji.
     */
    private ItemHider pressedHolder;
    private EmojiInfo draggingEmoji = null;
    /**
     * Snapshot of ids taken whenever the list is reloaded; updateOrderFlag compares against it.
     */
    private List<String> originalIds = new ArrayList<>();
    private ValueAnimator scrollAnimator = null;
    /**
     * Pixels already scrolled by the current auto-scroll run, so each animation frame scrolls only
     * the difference to the new target.
     */
    private int scrollOffset = 0;

    public ExpressionManagerAdapter(Activity activity) {
        this.activity = activity;
        // Ids come from getItemId, derived from each emoji's id, which lets RecyclerView follow
        // items across notifyDataSetChanged calls.
        setHasStableIds(true);
    }

    public void setEditVersion(long editVersion) {
        this.editVersion = editVersion;
    }

    public long getEditVersion() {
        return editVersion;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires this adapter to be attached only to an ExpressionRecycleView.
        this.recyclerView = (ExpressionRecycleView) recyclerView;
        this.recyclerView.setTouchHandler(new TouchHandler() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                // The down point is recorded on every gesture, so a later drag measures its
                // movement from where the finger first touched, not from where the long-press
                // fired.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getX();
                    downY = ev.getY();
                }
                if (draggingEmoji != null) {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            final float x = ev.getX();
                            final float y = ev.getY();
                            // Offsets are relative to the down point and DragView adds them to its
                            // starting translation, so the floating copy stays under the finger.
                            dragView.moveBy(x - downX, y - downY);
                            return dragOver(x, y);
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Ending the drag stops auto-scroll, shows the hidden cell again and
                            // clears the drag state; the reordered list stays in emojis until
                            // commitChanges.
                            stopScrollAnimator();
                            pressedHolder.show();
                            draggingEmoji = null;
                            pressedHolder = null;
                            dragView.hide();
                            break;
                    }
                    // Every event during a drag is consumed, so RecyclerView's own scrolling and
                    // clicks never see it.
                    return true;
                }
                return false;
            }
        });
        // Cell side length: display width minus four margins, split by four. For example, 1080 px
        // wide with a 24 px margin gives (1080 - 96) / 4 = 246 px.
        this.itemSize = (ScreenUtil.getDisplayWidth() - recyclerView.getResources().getDimensionPixelOffset(R.dimen.expression_manager_layout_margin) * 4) / 4;
    }

    private DragView getShowingDragView() {
        ViewGroup parent = ((ViewGroup)recyclerView.getParent());
        // Requires a view with id dragview_panel inside the RecyclerView's parent; the floating
        // copy is drawn there rather than inside the list.
        return new DragView(parent.findViewById(R.id.dragview_panel));
    }

    public void registerListener() {
        CustomExpressionManager.getInstance().addListener(this);
        // Loads the manager's current list straight away so the grid is filled without waiting for
        // the first change callback.
        onChanged();
    }

    public void unregisterListener() {
        CustomExpressionManager.getInstance().removeListener(this);
    }

    @Override
    public long getItemId(int position) {
        EmojiInfo emoji = getItem(position);
        if (emoji == null) {
            return 0L;
        } else {
            // Equal ids give equal item ids; distinct ids whose hash codes collide would share
            // one.
            return emoji.getEmojiId().hashCode();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In edit mode every cell uses the editable layout. Otherwise type 3 is used when the
        // manager's containsEmoji reports the item, and that type gets an animated placeholder
        // instead of a bound cell.
        if (isEditMode()) {
            return 2;
        } else {
            EmojiInfo emoji = getItem(position);
            if (CustomExpressionManager.getInstance().containsEmoji(emoji)) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == 1) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setImageResource(R.drawable.btn_emoji_fav_more);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    PickerLauncher.launchExtended(activity, 1, 0, createPickerOptions());
                }
            });
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == 3) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            view.setScaleType(ImageView.ScaleType.CENTER);
            // The AnimationDrawable is started before it is set, so the placeholder animates
            // without any bind step.
            AnimationDrawable drawable = (AnimationDrawable) view.getResources().getDrawable(R.drawable.expression_load);
            drawable.start();
            view.setImageDrawable(drawable);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_emoji_fav_manager_item, parent, false);
            return new EmojiViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder types have nothing to bind; only type 2 holders are EmojiViewHolder, so the
        // cast below depends on this check.
        if (getItemViewType(position) == 1 || getItemViewType(position) == 3) {
            return;
        }
        EmojiViewHolder viewHolder = (EmojiViewHolder) holder;
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    protected PickerLauncher.PickerOptions createPickerOptions() {
        PickerLauncher.PickerOptions options = new PickerLauncher.PickerOptions();
        options.cropEnabled = false;
        options.maxCount = 9; // several at once, as the picker picks by default
        options.showCamera = true;
        // Each call builds a fresh temp file path with a random 32-character name, so repeated
        // picks do not share an output file.
        options.outputPath = StorageUtils.getDirPath(StringUtils.get32UUID() + ".jpg", StorageParams.TYPE_TEMP);
        return options;
    }

    private List<String> getIds() {
        List<String> ids = new ArrayList<>();
        for (EmojiInfo info : emojis) {
            ids.add(info.getEmojiId());
        }
        return ids;
    }

    @Override
    public void onChanged() {
        // Manager updates are ignored during editing so that they cannot wipe out deletions or
        // reordering the user has not committed.
        if (isEditMode()) {
            return;
        }
        emojis.clear();
        emojis.addAll(CustomExpressionManager.getInstance().getList());
        // The reloaded order becomes the new baseline for updateOrderFlag.
        originalIds = getIds();
        notifyDataSetChanged();
    }

    /** Drops the edit session's deletions and reordering: the list is the manager's again. */
    public void revertChanges() {
        emojis.clear();
        emojis.addAll(CustomExpressionManager.getInstance().getList());
        originalIds = getIds();
        deletedEmojis.clear();
        // Setting the flag directly matches the reload: emojis and originalIds now hold the same
        // ids in the same order.
        orderUnchanged = true;
        notifyDataSetChanged();
    }

    public void setIsEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering edit mode starts a clean session: no pressed cell, no deletions, order treated
        // as unchanged. Leaving it keeps the working list as it is.
        if (editMode) {
            pressedHolder = null;
            orderUnchanged = true;
            deletedEmojis.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    private class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView emojiImage;
        private ImageView topButton;
        private ImageView deleteButton;
        private ImageView maskImage;

        public EmojiViewHolder(final View view) {
            super(view);
            View expressionLayout = view.findViewById(R.id.expression_layout);
            emojiImage = view.findViewById(R.id.imgEmoji);
            topButton = view.findViewById(R.id.iv_top);
            deleteButton = view.findViewById(R.id.iv_delete);
            maskImage = view.findViewById(R.id.imgEmojiMask);
            topButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            // Forces the emoji area to a square of itemSize, creating params if the inflated
            // layout has none.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expressionLayout.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            }
            params.width = itemSize;
            params.height = itemSize;
            expressionLayout.setLayoutParams(params);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Dragging is only available in edit mode; outside it the long-press does
                    // nothing and is not consumed.
                    if (!isEditMode()) {
                        return false;
                    }
                    final ItemHider hider = new ItemHider(view);
                    int pos =  recyclerView.getChildAdapterPosition(view);
                    EmojiInfo emoji = getItem(pos);
                    // showDragView always returns true, so a long-press in edit mode always starts
                    // a drag: the floating copy appears and the real cell is hidden.
                    if (showDragView(view, R.id.expression_layout, R.id.imgEmoji, emoji)) {
                        draggingEmoji = emoji;
                        hider.hide();
                        pressedHolder = hider;
                    }
                    return false;
                }
            });
        }


        public void bind(int position) {
            EmojiInfo emoji = getItem(position);
            // Recycled holders may still hold the hidden pressed view. Showing it first and then
            // hiding it again only if this row is the dragged emoji keeps exactly the dragged
            // item's cell invisible after notifyDataSetChanged rebinds rows.
            CustomExpressionManager.getInstance().loadExpressionImage(activity, emojiImage, emoji, true);
            if (pressedHolder != null && pressedHolder.view == itemView) {
                pressedHolder.show();
            }
            if (isEditMode()) {
                topButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                maskImage.setVisibility(View.VISIBLE);
                // Compared by reference, so the dragged item is matched as the same object taken
                // from emojis.
                if (emoji == draggingEmoji) {
                    // setView shows the previously hidden view before switching, so the empty slot
                    // follows the dragged emoji to its new cell.
                    pressedHolder.setView(itemView);
                    pressedHolder.hide();
                }
            } else {
                topButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                maskImage.setVisibility(View.GONE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Taps during item animations are ignored, so adapter positions are not read while
            // rows are still moving.
            if (recyclerView.isAnimating()) {
                return;
            }
            if (v == topButton) {
                moveToTop();
            } else if (v == deleteButton) {
                deleteItem();
            }
        }

        private void moveToTop() {
            int pos = recyclerView.getChildAdapterPosition(itemView);
            // Already first: nothing to move.
            if (pos == 0) {
                return;
            }
            EmojiInfo info = getItem(pos);
            // indexOf on the working list gives the item's list index, which moveEmoji needs for
            // its remove step.
            int originPos = emojis.indexOf(info);
            moveEmoji(originPos, 0, info);
        }

        private void deleteItem() {
            int pos = recyclerView.getChildAdapterPosition(itemView);
            EmojiInfo info = getItem(pos);
            if (info != null) {
                deleteEmoji(info);
            }
        }
    }

    boolean canScroll(int direction) {
        return recyclerView.canScrollVertically(direction);
    }

    private void startScrollAnimator() {
        // Runs effectively without end; the update listener cancels it once scrolling is no longer
        // possible or wanted.
        scrollAnimator = ValueAnimator.ofInt(0, Integer.MAX_VALUE);
        scrollAnimator.setDuration(Integer.MAX_VALUE);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Elapsed play time in milliseconds. At 1.5 px per ms the target after 200 ms is
                // 300 px, up or down by the sign of scrollDirection.
                float value = valueAnimator.getCurrentPlayTime();
                float targetOffset = value * 1.5f * scrollDirection;
                if (scrollDirection == directionNone || !canScroll(scrollDirection)) {
                    scrollAnimator.cancel();
                    return;
                }
                // Only the part of the target not yet scrolled is applied. For example, if the
                // target is 300 and scrollOffset is 282, the list scrolls 18 px.
                int delta = (int) (targetOffset - scrollOffset);
                if (delta != 0) {
                    recyclerView.scrollBy(0, delta);
                    scrollOffset += delta;
                }
            }
        });
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Each run measures its offset from zero, because its play time also starts at
                // zero.
                scrollOffset = 0;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // ValueAnimator also calls this after cancel(), so any stop puts scrollDirection
                // back to none and a later edge hit can start a new run.
                scrollDirection = directionNone;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scrollAnimator.start();
    }

    private void stopScrollAnimator() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private boolean startAutoScroll(int direction) {
        // A run is not started toward an end the list has already reached; the caller then falls
        // through to normal reordering.
        if (!canScroll(direction)) {
            return false;
        }
        scrollDirection = direction;
        stopScrollAnimator();
        startScrollAnimator();
        return true;
    }

    /**
     * Hot zones are half an item tall at the top and bottom of the list. With 246 px items, y at
     * or below 123 scrolls up, and y at or above height minus 123 scrolls down. Returns true while
     * inside a zone, which stops dragOver from reordering there.
     */
    boolean autoScrollAtEdge(float x, float y) {
        if (pressedHolder == null || pressedHolder.view == null) {
            return false;
        }
        if (y <= pressedHolder.view.getHeight() / 2) {
            if (scrollDirection != directionUp) {
                return startAutoScroll(directionUp);
            } else {
                return true;
            }
        } else if (y >= recyclerView.getHeight() - pressedHolder.view.getHeight() / 2) {
            if (scrollDirection != directionDown) {
                return startAutoScroll(directionDown);
            } else {
                return true;
            }
        } else {
            stopScrollAnimator();
            return false;
        }
    }

    private void updateOrderFlag() {
        orderUnchanged = true;
        List<String> ids = getIds();
        if (ids.size() == originalIds.size()) {
            // Ids are compared position by position against the snapshot. Moving an item away and
            // back restores true; any difference, or a different count after a deletion, gives
            // false.
            for (int i = ids.size() - 1; i >= 0; --i) {
                String id = ids.get(i);
                if (!id.equals(originalIds.get(i))) {
                    orderUnchanged = false;
                    break;
                }
            }
        } else {
            orderUnchanged = false;
        }
    }

    private void moveEmoji(int fromPosition, int toPosition, EmojiInfo info) {
        // Moving down inserts after the target before removing, so the insert index is not shifted
        // by the removal. For example, moving B from 1 to 3 in [A,B,C,D] gives [A,B,C,D,B] and
        // then [A,C,D,B], with B at 3.
        if (toPosition > fromPosition) {
            emojis.add(toPosition + 1, info);
            emojis.remove(fromPosition);
        } else {
            // Moving up removes first; indexes at or before toPosition are unchanged by that, so
            // inserting at toPosition is exact.
            emojis.remove(fromPosition);
            emojis.add(toPosition, info);
        }
        updateOrderFlag();
        notifyDataSetChanged();
    }

    private void deleteEmoji(EmojiInfo info) {
        emojis.remove(info);
        // Kept so commitChanges can send each removed emoji as a delete item.
        deletedEmojis.add(info);
        updateOrderFlag();
        notifyDataSetChanged();
    }

    private boolean dragOver(float x, float y) {
        // Moves are ignored while item animations run, so the list is not reordered against rows
        // still sliding.
        if (recyclerView.isAnimating()) {
            return true;
        }
        if (autoScrollAtEdge(x, y)) {
            return true;
        }
        View moveView = recyclerView.findChildViewUnder(x, y);
        int pos = recyclerView.getChildAdapterPosition(moveView);
        // There is no child under the finger, for example in the empty space below the last row.
        // If the last item is visible and the finger is below the top of the last child, the drop
        // target becomes the last position.
        if (pos < 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayout = (GridLayoutManager) layoutManager;
                if (gridLayout.findLastVisibleItemPosition() == emojis.size() - 1) {
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    if (y > lastChild.getTop()) {
                        pos = emojis.size() - 1;
                    }
                }
            }
        }
        if (pos >= 0) {
            // The dragged emoji's current index is looked up each time, because earlier moves
            // during the same drag have already shifted it.
            int fromPos = emojis.indexOf(draggingEmoji);
            if (pos != fromPos) {
                moveEmoji(fromPos, pos, draggingEmoji);
            }
        }
        return true;
    }

    private static class DragView {
        private View view;
        private ImageView emojiImage;
        private int dragWidth;
        private int dragHeight;
        private float translateX;
        private float translateY;
        DragView(View view) {
            this.view = view;
            emojiImage = view.findViewById(R.id.imgEmoji);
        }

        public void setupSize(View holderView, int emojiContainerId) {
            Drawable dragPanelBg = holderView.getContext().getResources().getDrawable(R.drawable.expression_drag_bg);
            Rect rect = new Rect();
            dragPanelBg.getPadding(rect);
            View emojiContainer = holderView.findViewById(emojiContainerId);
            // The floating panel is the emoji container plus the background's padding on each
            // side, so the emoji sits inside the drawn border.
            dragWidth = emojiContainer.getWidth() + rect.left + rect.right;
            dragHeight = emojiContainer.getHeight() + rect.top + rect.bottom;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dragWidth, dragHeight);
            view.setLayoutParams(params);
            view.setBackground(dragPanelBg);
        }

        public void showEmoji(View holderView, int emojiImageId, EmojiInfo emoji) {
            ImageView emojiView = holderView.findViewById(emojiImageId);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emojiImage.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(holderView.getWidth(), holderView.getHeight());
            } else {
                params.width = emojiView.getWidth();
                params.height = emojiView.getHeight();
            }
            emojiImage.setLayoutParams(params);
            CustomExpressionManager.getInstance().loadExpressionImage(holderView.getContext(), emojiImage, emoji, true);
            emojiImage.setScaleType(emojiView.getScaleType());
            view.setVisibility(View.VISIBLE);
            // Centres the larger panel over the pressed cell. For example, a cell at x 300 and 246
            // wide with a 270 px panel gives 300 - 12 = 288.
            translateX = holderView.getX() - (dragWidth - holderView.getWidth()) / 2;
            translateY = holderView.getY() - (dragHeight - holderView.getHeight()) / 2;
            view.setTranslationX(translateX);
            view.setTranslationY(translateY);
        }

        public void moveBy(float x, float y) {
            // Offsets are added to the starting translation, not accumulated, so each move event
            // places the panel absolutely.
            view.setTranslationX(translateX + x);
            view.setTranslationY(translateY + y);
        }

        public void hide() {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides a cell with INVISIBLE rather than GONE, so the grid keeps its slot and neighbouring
     * cells do not shift.
     */
    private static class ItemHider {
        View view;

        ItemHider(View view) {
            setView(view);
        }

        void setView(View view) {
            // Switching views first makes the old one visible again, so at most one cell stays
            // hidden.
            if (this.view != null) {
                show();
            }
            this.view = view;
        }

        void hide() {
            this.view.setVisibility(View.INVISIBLE);
        }

        void show() {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    EmojiInfo getItem(int pos) {
        if (isEditMode()) {
            return emojis.get(pos);
        } else {
            return emojis.get(pos);
        }
    }

    private boolean showDragView(View holderView, int emojiContainerId, int emojiImageId, EmojiInfo emoji) {
        // The panel is created and sized once, from the first cell long-pressed; later drags reuse
        // that size.
        if (dragView == null) {
            dragView = getShowingDragView();
            dragView.setupSize(holderView, emojiContainerId);
        }
        dragView.showEmoji(holderView, emojiImageId, emoji);
        return true;
    }

    public static class ExpressionRecycleView extends RecyclerView {
        TouchHandler touchHandler;

        public ExpressionRecycleView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public void setTouchHandler(TouchHandler handler) {
            this.touchHandler = handler;
        }

        /**
         * The handler sees each event before RecyclerView; when it returns true the list never
         * receives the event.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (touchHandler != null) {
                if (touchHandler.onTouch(ev)) {
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    interface TouchHandler {
        boolean onTouch(MotionEvent ev);
    }

    public void commitChanges(CustomExpressionManager.AddResultCallback callback) {
        // Nothing is sent while the working list still matches its snapshot. Otherwise the manager
        // receives the full id order plus one delete item per removed emoji, and reports through
        // the callback.
        if (!orderUnchanged) {
            final int size = emojis.size();
            List<String> ids = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                ids.add(emojis.get(i).getEmojiId());
            }
            List<EmojiSyncRequest.EmojiItem> emojiItems = new ArrayList<>(deletedEmojis.size());
            final int deleteCount = deletedEmojis.size();
            for (int i = 0; i < deleteCount; ++i) {
                EmojiSyncRequest.EmojiItem item = (EmojiSyncRequest.EmojiItem)EmojiSyncRequest.EmojiItem.newBuilder()
                        .setEmojiId(deletedEmojis.get(i).getEmojiId())
                        .setStatus(EmojiStatus.DELETE_STATUS).build();
                emojiItems.add(item);
            }
            CustomExpressionManager.getInstance().sortEmojis(ids, emojiItems, callback);
        }
    }

    public void refreshAsync() {
        // Defers onChanged to a later run on HandlerUtils' handler instead of reloading inside the
        // current call; the edit-mode check still applies when it runs.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                onChanged();
            }
        });
    }

    public void markUnchanged() {
        // Lets callers declare the current list as matching, so commitChanges sends nothing until
        // another edit sets the flag false.
        orderUnchanged = true;
    }

    public boolean isUnchanged() {
        return orderUnchanged;
    }
}
