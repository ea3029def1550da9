package com.draberen.flashim.ui.anim.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The main tabs change in place: the page coming in fades in over the one going out instead of
 * sliding across.
 */
public class TabPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            page.setTranslationX(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
            page.setTranslationX(-position * page.getWidth());
        }
    }
}
