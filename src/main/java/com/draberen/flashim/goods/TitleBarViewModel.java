/*
 * Holds the title text and style as LiveData that views observe. Both setters use setValue, so
 * they must run on the main thread.
 */
package com.draberen.flashim.goods;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

public class TitleBarViewModel extends ViewModel {
    private final MutableLiveData<String> titleText = new MutableLiveData<>();
    private final MutableLiveData<Integer> style = new MutableLiveData<>();

    @NonNull
    public LiveData<String> getTitleText(){
        return titleText;
    }

    @NonNull
    public LiveData<Integer> getStyle(){
        return style;
    }

    /**
     * A null title is ignored, and observers keep the last title they received.
     */
    public void setTitle(String title){
        if(title == null){
            return;
        }
        titleText.setValue(title);
    }

    public void setStyle(int styleValue) {
        style.setValue(styleValue);
    }
}
