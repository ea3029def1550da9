/*
 * Holds two view helpers. One overwrites a view's touch-slop field by reflection. The other fills
 * a TextView with two optional text parts joined by a full-width colon and hides the view when
 * both parts are empty.
 */
package com.netease.nim.uikit.common.util.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewUtil {
    /**
     * 通过反射修改 View 的 mTouchSlop
     */
    public static void resetViewTouchSlop(String className, View instance, int touchSlop) {
        Field mTouchSlopField = null;
        try {
            Class<?> clazz = Class.forName(className);
            mTouchSlopField = clazz.getDeclaredField("mTouchSlop");
            mTouchSlopField.setAccessible(true);
            mTouchSlopField.setInt(instance, touchSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCombinedTextWithDivider(Context context, TextView view, CharSequence first, CharSequence second) {
        // A null context or view makes the call do nothing; apart from this check the context is
        // unused.
        if(context != null && view != null) {
            if(!TextUtils.isEmpty(first)) {
                if(!TextUtils.isEmpty(second)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(first);
                    // Example: first "Name" and second "Bob" show "Name：Bob". When only one part
                    // is non-empty, that part is shown alone.
                    builder.append("：");
                    builder.append(second);
                    view.setText(builder);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setText(first);
                    view.setVisibility(View.VISIBLE);
                }
            } else if(!TextUtils.isEmpty(second)) {
                view.setText(second);
                view.setVisibility(View.VISIBLE);
            } else {
                // When both parts are empty, the text is cleared and the view is set to GONE so it
                // takes no layout space.
                view.setText((CharSequence)null);
                view.setVisibility(View.GONE);
            }
        }

    }
}
