package com.jalvivio.messenger.uikit.business.team.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Toast;

import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactTypeHelper;
import com.jalvivio.messenger.uikit.business.contact.pick.view.PickContactView;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;

/**
 * 讨论组人员选择器: the contact picker for a new team, which takes at most five phone contacts
 * and no more picks than the configured maximum.
 */
public class TeamContactSelectView extends ContactSelectView {

    public TeamContactSelectView(Context context) {
        this(context, null);
    }

    public TeamContactSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamContactSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setConfirmPickListener(new TeamConfirmPickListener(this));
    }

    public TeamContactSelectView(Intent data, Context context) {
        super(data, context);
        setConfirmPickListener(new TeamConfirmPickListener(this));
    }

    /**
     * ****************************** 列表项选中判断 *********************************
     */
    static class TeamConfirmPickListener implements PickContactView.PickConfirmListener {
        private static final long serialVersionUID = 9140353319388017937L;
        private static final int MAX_PHONE_CONTACT_COUNT = 5;

        private final transient TeamContactSelectView view;

        TeamConfirmPickListener(TeamContactSelectView view) {
            this.view = view;
        }

        /**
         * The number of phone contacts already picked plus start. Passing 1 counts the item about
         * to be added, so the check happens before it joins the list.
         */
        private int getPhoneContactCountInPick(int start) {
            int count = start;
            for (ContactItem item : view.getImPickContactView().getPickContact()) {
                if (ContactTypeHelper.INSTANCE.isPhoneContact(item)) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public boolean confirmPick(ContactItem item, boolean add) {
            // The phone contact limit is checked before the overall limit. With 5 phone contacts
            // picked, adding a sixth gives 6 > 5, so a toast is shown and the pick is refused.
            // Removals are never blocked.
            if (add && ContactTypeHelper.INSTANCE.isPhoneContact(item) && getPhoneContactCountInPick(1) > MAX_PHONE_CONTACT_COUNT) {
                String msg = view.getContext().getString(R.string.max_phone_contact_tips, MAX_PHONE_CONTACT_COUNT);
                ToastUtils.showToastText(view.getContext(), msg, Toast.LENGTH_LONG).show();
                return false;
            }
            // The overall limit counts the new item too. With max 10 and 10 picked, 11 > 10
            // refuses the pick.
            if (add && view.getPickContactCount() + 1 > view.getMaxSelectNum()) {
                ToastUtils.showToastText(view.getContext(), view.getMaxSelectedTip(), Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }
}
