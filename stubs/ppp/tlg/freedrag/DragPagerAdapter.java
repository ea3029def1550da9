// Stand-in for the free-drag library's (older) pager adapter: makes a holder per page (reusing
// those of the same type), binds it and tells it when it is shown or removed.
package ppp.tlg.freedrag;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Released holders are pooled by item type, and the most recently released one is reused after
 * onReset. onShow fires only when a different holder becomes primary. Destroying the current
 * holder clears it, so showing that holder again fires onShow again.
 */
public abstract class DragPagerAdapter<H extends DragPagerHolder<?>> extends PagerAdapter {
    private final SparseArray<List<H>> recycled = new SparseArray<>();
    private H current;

    protected abstract int getItemType(int position);

    public abstract H createHolder(int position, int type);

    public abstract void bindHolder(H holder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemType(position);
        List<H> pool = recycled.get(type);
        H holder;
        if (pool != null && !pool.isEmpty()) {
            holder = pool.remove(pool.size() - 1);
            holder.onReset();
        } else {
            holder = createHolder(position, type);
            holder.type = type;
            holder.itemView = holder.onCreateView(LayoutInflater.from(container.getContext()), container);
            holder.onViewCreated(holder.itemView);
        }
        bindHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object) {
        H holder = (H) object;
        container.removeView(holder.itemView);
        if (holder == current) {
            current = null;
        }
        holder.onRelease();
        List<H> pool = recycled.get(holder.type);
        if (pool == null) {
            pool = new ArrayList<>();
            recycled.put(holder.type, pool);
        }
        pool.add(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        H holder = (H) object;
        if (holder != current) {
            current = holder;
            holder.onShow();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((DragPagerHolder<?>) object).itemView == view;
    }
}
