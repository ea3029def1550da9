/*
 * Static view helpers. setLabeledText joins an optional label and text into one TextView and hides
 * the view when both are empty. The other helpers write private framework fields through
 * reflection. setTouchSlop sets an int field named mTouchSlop. replaceEdgeGlow puts NoOpEdgeEffect
 * instances into the top and bottom edge-effect fields of a ScrollView or AbsListView. Reflection
 * failures are printed and swallowed, so the view keeps its previous behaviour.
 */
package com.jalvivio.messenger.uikit.common.util.views;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvivio.messenger.widgetkit.view.NoOpEdgeEffect;

import java.lang.reflect.Field;

public class ViewUtils {

    /**
     * 设置标签文本，有一个为空会自动屏蔽标签
     */
    public static void setLabeledText(Context context, TextView textView, CharSequence label, CharSequence text) {
        // Null inputs return silently. The context is not used beyond this check.
        if (context == null || textView == null) {
            return;
        }
        // Four cases. With both empty, the view is cleared and set to GONE. With only one present,
        // that value is shown. With both present, for example label "Name" and text "Bob", the
        // view shows "Name：Bob" with a full-width colon.
        if (TextUtils.isEmpty(label)) {
            if (TextUtils.isEmpty(text)) {
                textView.setText(null);
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
            
        } else {
            if (TextUtils.isEmpty(text)) {
                textView.setText(label);
                textView.setVisibility(View.VISIBLE);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(label);
                builder.append("：");
                builder.append(text); 
                textView.setText(builder);
                textView.setVisibility(View.VISIBLE);
            }
            
        }
    }
    
    /**
     * getDeclaredField does not search superclasses, so reflectClassName must name the class that
     * itself declares mTouchSlop. The target must also be an instance of that class. Otherwise the
     * exception is printed and nothing changes.
     */
    public static void setTouchSlop(String reflectClassName, View target, int touchSlop) {
        try{
            Class<?> klass = Class.forName(reflectClassName);
            Field field = klass.getDeclaredField("mTouchSlop");
            field.setAccessible(true);
            field.setInt(target, touchSlop);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // 将5.0 通过反射替换listview 的边缘效果
    public static void replaceEdgeGlow(View view) {
        // Below API 21 the method returns without touching the view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Each edge gets its own instance.
        NoOpEdgeEffect mEdgeGlowTop = new NoOpEdgeEffect(view.getContext());
        NoOpEdgeEffect mEdgeGlowBottom = new NoOpEdgeEffect(view.getContext());

        // Views that are neither ScrollView nor AbsListView are left unchanged.
        if (view instanceof ScrollView) {
            setScrollViewEdgeGlow((ScrollView) view, mEdgeGlowTop, mEdgeGlowBottom);
        } else if (view instanceof AbsListView) {
            setListViewEdgeGlow((AbsListView) view, mEdgeGlowTop, mEdgeGlowBottom);
        }

    }

    private static void setScrollViewEdgeGlow(ScrollView view, NoOpEdgeEffect top, NoOpEdgeEffect bottom) {
        try {
            // The fields are looked up on the declaring framework class, which lets subclasses of
            // ScrollView be handled too.
            Class clazz = Class.forName("android.widget.ScrollView");
            Field field_top = clazz.getDeclaredField("mEdgeGlowTop");
            field_top.setAccessible(true);
            field_top.set(view, top);

            // The bottom field is only written after the top field succeeds. If the top lookup
            // throws, the bottom keeps its old effect.
            Field field_bottom = clazz.getDeclaredField("mEdgeGlowBottom");
            field_bottom.setAccessible(true);
            field_bottom.set(view, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setListViewEdgeGlow(AbsListView view, NoOpEdgeEffect top, NoOpEdgeEffect bottom) {
        try {
            // This follows the same order as the ScrollView case, using the fields declared on
            // AbsListView, so ListView and GridView subclasses are covered.
            Class clazz = Class.forName("android.widget.AbsListView");
            Field field_top = clazz.getDeclaredField("mEdgeGlowTop");
            field_top.setAccessible(true);
            field_top.set(view, top);

            Field field_bottom = clazz.getDeclaredField("mEdgeGlowBottom");
            field_bottom.setAccessible(true);
            field_bottom.set(view, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
