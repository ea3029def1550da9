/*
 * Carries the bottom tab visibility code between PddWebView, which writes 0 to show the tab and 1
 * to hide it, and GoodsFragment, which observes it.
 */
package com.draberen.flashim.goods;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

public class BottomTabViewModel extends ViewModel {
    private final MutableLiveData<Integer> visibility = new MutableLiveData<>();

    @NonNull
    public LiveData<Integer> getVisibilityData() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility.setValue(visibility);
    }
}
