/*
 * A contact picker for creating a group session that reuses the parent selection view, changes its
 * title and vets each pick through a confirm listener. When a contact is about to be added, the
 * listener rejects it with a long toast if it would push phone contacts past five or the total
 * pick count past the parent's maximum. Removals always pass.
 */
package com.jalvivio.messenger.uikit.business.team.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactTypeHelper;
import com.jalvivio.messenger.uikit.business.contact.pick.view.IMPickContactView;
import com.jalvivio.messenger.uikit.business.contact.pick.view.PickContactView;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.netease.nim.uikit.common.ui.toast.NimToast;

/**
 * 讨论组人员选择器
 */
public class TeamContactSelectView extends ContactSelectView {

    /**
     * The shorter constructors chain down to the three-argument one with null attributes and a
     * defStyle of 0.
     */
    public TeamContactSelectView(Context context){
        this(context, null);
    }

    public TeamContactSelectView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TeamContactSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TeamContactSelectView(Intent data, Context context) {
        super(data, context);
    }

    /**
     * ****************************** 界面初始化 *********************************
     */

    @Override
    protected void setupPickView(IMPickContactView pickContactView) {
        // The parent's setup runs first, so the margin change and the listener below are applied
        // on top of it.
        super.setupPickView(pickContactView);

        // Only the top margin is zeroed; the left, right and bottom margins are kept.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) pickContactView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        // The listener keeps a reference to this view so it can read the current picks, the count
        // and the limits at each check.
        setConfirmPickListener(new TeamConfirmPickListener(this));
    }

    @Override
    protected void setupTitleBar(NimTitleBar titleBar) {
        // The parent's title bar setup runs first, so the title set below replaces whatever text
        // it set.
        super.setupTitleBar(titleBar);

        ((TextView)titleBar.getTitleView()).setText(R.string.create_group_session);
    }

    /**
     * ****************************** 列表项选中判断 *********************************
     */
    static class TeamConfirmPickListener implements PickContactView.PickConfirmListener {
        private static final long serialVersionUID = 9140353319388017937L;

        private TeamContactSelectView teamContactSelectView;

        /**
         * The upper limit on phone contacts in one pick list, counting the candidate.
         */
        private static final int MAX_PHONE_CONTACT_COUNT = 5;

        TeamConfirmPickListener(TeamContactSelectView teamContactSelectView){
            this.teamContactSelectView = teamContactSelectView;
        }

        /**
         * Counts the phone contacts already picked, starting from start. confirmPick passes 1 to
         * count the candidate. With 5 picked, this gives 6, which is over 5, so the candidate is
         * rejected. With 4 picked, it gives 5, which is allowed.
         */
        private int getPhoneContactCountInPick(int start) {
            int count = start;
            for (ContactItem item : teamContactSelectView.getImPickContactView().getPickContact()) {
                if (ContactTypeHelper.INSTANCE.isPhoneContact(item)) {
                    count++;
                }
            }

            return count;
        }

        @Override
        public boolean confirmPick(ContactItem item, boolean add) {
            // The phone limit is checked first. A contact it blocks never reaches the total check,
            // so only one toast is shown.
            if (add && ContactTypeHelper.INSTANCE.isPhoneContact(item) && getPhoneContactCountInPick(1) > MAX_PHONE_CONTACT_COUNT) {
                String msg = teamContactSelectView.getContext().getString(R.string.max_phone_contact_tips, MAX_PHONE_CONTACT_COUNT);
                NimToast.makeToast(teamContactSelectView.getContext(), msg, Toast.LENGTH_LONG).show();
                return false;
            }

            // With 9 picked and a maximum of 10, 9 + 1 = 10 is not greater than 10, so the pick is
            // allowed. With 10 already picked it is rejected.
            if(add && teamContactSelectView.getPickContactCount() + 1 > teamContactSelectView.getMaxSelectNum()) {
                NimToast.makeToast(teamContactSelectView.getContext(), teamContactSelectView.getMaxSelectedTip(), Toast.LENGTH_LONG).show();
                return false;
            }

            // Removals (add false) and additions within both limits are accepted.
            return true;
        }
    }
}
