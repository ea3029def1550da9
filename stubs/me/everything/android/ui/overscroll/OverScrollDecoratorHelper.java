// Stand-in for the everything.me over-scroll library: pulling a list past its edge moves it by half
// the pull, and it springs back on release.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Each setup call sets the view's touch listener, and any pull starts from the point where the
 * list stopped being able to scroll. The ListView overload is always vertical. For a RecyclerView,
 * any orientation other than 0 gives horizontal.
 */
public final class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;

    private static final float RESISTANCE = 0.5f;
    private static final long SPRING_BACK_MS = 200;

    private OverScrollDecoratorHelper() {
    }

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new Decor(recyclerView, orientation == ORIENTATION_VERTICAL);
    }

    public static IOverScrollDecor setUpOverScroll(ListView listView) {
        return new Decor(listView, true);
    }

    private static final class Decor implements IOverScrollDecor, View.OnTouchListener {
        private final View view;
        private final boolean vertical;
        private float start = Float.NaN;

        Decor(View view, boolean vertical) {
            this.view = view;
            this.vertical = vertical;
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setOnTouchListener(this);
        }

        private boolean canScroll(int direction) {
            return vertical ? view.canScrollVertically(direction) : view.canScrollHorizontally(direction);
        }

        private void setOffset(float offset) {
            if (vertical) {
                view.setTranslationY(offset);
            } else {
                view.setTranslationX(offset);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float position = vertical ? event.getRawY() : event.getRawX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start = position;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (Float.isNaN(start)) {
                        start = position;
                    }
                    float pull = position - start;
                    if ((pull > 0 && !canScroll(-1)) || (pull < 0 && !canScroll(1))) {
                        setOffset(pull * RESISTANCE);
                        return true;
                    }
                    start = position;
                    setOffset(0);
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    start = Float.NaN;
                    if (vertical) {
                        view.animate().translationY(0).setDuration(SPRING_BACK_MS).start();
                    } else {
                        view.animate().translationX(0).setDuration(SPRING_BACK_MS).start();
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void detach() {
            view.setOnTouchListener(null);
            view.animate().cancel();
            setOffset(0);
        }
    }
}
