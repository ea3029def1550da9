// Stand-in for the free-drag library's pager adapter: makes a holder per page (reusing those of
// the same type), binds it and tells it when it is shown, left or removed.
package ppp.tlg.freedrag;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FreeDragPagerAdapter extends PagerAdapter {
    private final SparseArray<List<FreeDragPageHolder>> recycled = new SparseArray<>();
    private FreeDragPageHolder current;

    protected abstract int getItemType(int position);

    public abstract FreeDragPageHolder createPage(int position, int viewType);

    public abstract void bindHolder(FreeDragPageHolder holder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemType(position);
        List<FreeDragPageHolder> pool = recycled.get(type);
        FreeDragPageHolder holder;
        if (pool != null && !pool.isEmpty()) {
            holder = pool.remove(pool.size() - 1);
            holder.reset();
        } else {
            holder = createPage(position, type);
            holder.type = type;
            holder.itemView = holder.createView(LayoutInflater.from(container.getContext()), container);
            holder.initViews(holder.itemView);
        }
        holder.position = position;
        bindHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FreeDragPageHolder holder = (FreeDragPageHolder) object;
        container.removeView(holder.itemView);
        if (holder == current) {
            holder.onPageDeselected();
            current = null;
        }
        holder.release();
        holder.onViewRecycled();
        List<FreeDragPageHolder> pool = recycled.get(holder.type);
        if (pool == null) {
            pool = new ArrayList<>();
            recycled.put(holder.type, pool);
        }
        pool.add(holder);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        FreeDragPageHolder holder = (FreeDragPageHolder) object;
        if (holder != current) {
            if (current != null) {
                current.onPageDeselected();
            }
            current = holder;
            holder.prepare();
            holder.onPageSelected();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((FreeDragPageHolder) object).itemView == view;
    }
}
