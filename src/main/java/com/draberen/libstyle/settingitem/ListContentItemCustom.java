/*
 * Row with no default middle or right layouts, so only layouts given through the customMidView and
 * customRightView attributes fill those containers. Without a custom middle layout the title and
 * summary views stay null, making their setters no-ops.
 */
package com.draberen.libstyle.settingitem;

import android.content.Context;
import android.util.AttributeSet;

public class ListContentItemCustom extends ListContentItem {

    public ListContentItemCustom(Context context) {
        this(context, null);
    }

    public ListContentItemCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListContentItemCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Undoes the flexible_space left padding the superclass sets when no icon is given.
        setMidContentPaddingLeft(0);
    }

    @Override
    protected void initRightContent() {

    }

    @Override
    protected int getDefaultMidLayout() {
        return 0;
    }

    @Override
    protected int getDefaultRightLayout() {
        return 0;
    }

}
