/*
 * Links a LetterIndexView to a RecyclerView so that touching the index scrolls the list. The
 * constructor registers an inner listener on the view. Each touched letter is looked up in the
 * shared letterPositions map to get an adapter position, and the list scrolls there. Touching head
 * 0 scrolls to the top. Ending a touch hides the given hint text and image. setLetterPositions can
 * swap the map at any time and turns null into an empty map, but the constructor stores the given
 * map as is.
 */
package com.jalvivio.messenger.uikit.common.ui.letterindex;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 右侧快速索引控制器。完成滚动，触摸结束时隐藏提示框背景和文字
 */
public class LetterIndexHintController {

    private final RecyclerView recyclerView;
    private final LetterIndexView letterIndexView;
    private final TextView hintText;
    private final ImageView hintImage;
    private Map<String, Integer> letterPositions;

    public LetterIndexHintController(RecyclerView recyclerView, LetterIndexView letterIndexView, TextView hintText, ImageView hintImage,
            Map<String, Integer> positions) {
        this.recyclerView = recyclerView;
        this.letterIndexView = letterIndexView;
        this.hintText = hintText;
        this.hintImage = hintImage;
        this.letterPositions = positions;
        // From here on the view reports touches to this controller, until another call to
        // setOnTouchingLetterChangedListener on the same view replaces it.
        this.letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexListener());
    }

    public void setLetterPositions(Map<String, Integer> letterPositions) {
        this.letterPositions = letterPositions == null ? new HashMap<String, Integer>() : letterPositions;
    }

    public void show() {
        letterIndexView.setVisibility(View.VISIBLE);
    }

    private class LetterIndexListener implements LetterIndexView.OnTouchingLetterChangedListener {

        @Override
        public void onLetterChanged(String letter, int index) {
            // A letter missing from the map gives -1 and is ignored. With {"A":0,"B":12}, touching
            // "C" does not scroll.
            int position = letterPositions.containsKey(letter) ? letterPositions.get(letter) : -1;
            if (position < 0) {
                return;
            }

            // The position is checked against the adapter's current item count, so a position of
            // 12 with only 10 items is dropped.
            if (position >= 0 && position < recyclerView.getAdapter().getItemCount()) {
                scrollToPosition(position);
            }
        }

        @Override
        public void onHeadChanged(Drawable headDrawable, int index) {
            // Only the first head scrolls the list; touches on any other head do nothing here.
            if (index == 0) {
                scrollToPosition(0);
            }
        }

        private void scrollToPosition(int position) {
            try {
                // An offset of 0 puts the target item at the top edge. A layout manager that is
                // not a LinearLayoutManager makes the cast throw, and the fallback only brings the
                // item into view.
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            } catch (ClassCastException e) {
                recyclerView.scrollToPosition(position);
            }
        }

        @Override
        public void onTouchingFinished() {
            // INVISIBLE keeps the views' space in the layout, unlike GONE.
            hintText.setVisibility(View.INVISIBLE);
            hintImage.setVisibility(View.INVISIBLE);
        }
    }
}
