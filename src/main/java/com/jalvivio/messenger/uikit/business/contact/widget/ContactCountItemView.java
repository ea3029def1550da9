/*
 * A summary row of contact counts whose four TextViews are bound once inflation finishes.
 * setCounts chooses between a single phone-contact line and a breakdown of totals. Each line is
 * shown only for a positive count and is otherwise hidden.
 */
package com.jalvivio.messenger.uikit.business.contact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class ContactCountItemView extends RelativeLayout {

    private TextView bulletCountView;
    private TextView localCountView;
    private TextView groupCountView;
    private TextView contactCountText;

    public ContactCountItemView(Context context) {
        super(context);
    }

    public ContactCountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactCountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Marks the row as not clickable, so it does not handle taps itself.
        setClickable(false);
        contactCountText = findViewById(R.id.contactCountText);
        bulletCountView = findViewById(R.id.bullet_contact_count);
        localCountView = findViewById(R.id.local_contact_count);
        groupCountView = findViewById(R.id.group_count);
    }

    /**
     * Passing -1 as phone selects the breakdown. Any other value fills only the phone line and
     * leaves the other three views as they were. In the breakdown the total is bullet + group, so
     * 5 and 2 show 7, while friend and local fill the two included-count lines.
     */
    public void setCounts(int bullet, int phone, int group, int local, int friend) {
        if (phone != -1) {
            setCountText(contactCountText, phone, "共 %s 位手机联系人");
        } else {
            setCountText(contactCountText, bullet + group, "共 %s 位联系人");
            setCountText(bulletCountView, friend, "含熟朋友 %s 位");
            setCountText(localCountView, local, "含生朋友 %s 位");
            setCountText(groupCountView, group, "加入群组 %s 个");
        }

    }

    /**
     * A count of zero or less sets the view to GONE so it takes no space. Otherwise the count
     * replaces the pattern's %s.
     */
    private void setCountText(TextView v, int count, String pattern) {
        if (count > 0) {
            v.setVisibility(View.VISIBLE);
            v.setText(String.format(pattern, count));
        } else {
            v.setVisibility(View.GONE);
        }
    }
}
