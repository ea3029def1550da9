package com.draberen.flashim.main.adapter;

import android.database.DataSetObserver;
import android.widget.RadioButton;

/**
 * Holds one observer only; setting another replaces the previous one.
 */
public abstract class NewsTabAdapter {

    private DataSetObserver observer;

    public abstract int getCount();
    public abstract Object getTabItem(int poss);
    public abstract RadioButton getTabButton(int position);

    /**
     * Does nothing until an observer is set; the lock pairs with setViewPagerObserver.
     */
    public void notifyChanged(){
        synchronized (this){
            if (observer!=null){
                observer.onChanged();
            }
        }
    }

     /**
     * Set a view pager observer for a {@link NewsTabAdapter}.
     *
     * @param observer a new {@link android.database.DataSetObserver}
     */
    void setViewPagerObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }
}
