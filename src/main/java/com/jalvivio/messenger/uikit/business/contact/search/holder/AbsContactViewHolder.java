package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Base of the row holders of a ContactDataAdapter: the adapter creates one per row view, calls
 * create() once, then bindData() for each row shown. A holder implements one of bindData, bind
 * or refresh; the adapter calls bindData, which hands on to the others.
 */
public abstract class AbsContactViewHolder<T extends ContactItem> {
    protected Context context;
    protected View rootView;
    /** The number of rows of the adapter, set before each bind. */
    protected int itemCount;

    public abstract View createView(LayoutInflater inflater);

    public void create(Context context) {
        this.context = context;
        this.rootView = createView(LayoutInflater.from(context));
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public final View getView() {
        return rootView;
    }

    public void bindData(ContactDataAdapter adapter, int position, T item) {
        bind(adapter, position, item);
    }

    public void bind(ContactDataAdapter adapter, int position, T item) {
        refresh(adapter, position, item);
    }

    public void refresh(ContactDataAdapter adapter, int position, T item) {
    }

    /**
     * Called after bindData, for holders whose layout depends on the number of rows.
     */
    public void bindDataWithCount(ContactDataAdapter adapter, T item) {
    }

    /**
     * Colours where the query stands in the view's text, by text or pinyin; true when it matched.
     */
    protected boolean highlightText(TextView textView, String query) {
        if (textView == null || TextUtils.isEmpty(query)) {
            return false;
        }
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String content = text.toString();
        int start = ContactMatchUtils.indexOfKeyword(content.toLowerCase(), query.toLowerCase());
        if (start == -1) {
            return false;
        }
        int end = Math.min(content.length(), start + query.length());
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.high_light_red)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        return true;
    }

    /**
     * Shows the phone number in the view; with toggleVisibility the view hides when there is none.
     */
    protected void bindPhoneInfo(int viewId, String contactId, String phone, boolean toggleVisibility) {
        TextView view = rootView.findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setText(phone);
        if (toggleVisibility) {
            view.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The alias the user gave the friend, or null.
     */
    protected String getAccountAlias(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        return friend == null || TextUtils.isEmpty(friend.getAlias()) ? null : friend.getAlias();
    }

    /**
     * The alias of the account, else its user name, else the account.
     */
    protected String getNameById(String account) {
        String alias = getAccountAlias(account);
        if (alias != null) {
            return alias;
        }
        UserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }

    /**
     * The first non-empty name that differs from filter, or null.
     */
    protected String buildDisplayName(String filter, String... names) {
        for (String name : names) {
            if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, filter)) {
                return name;
            }
        }
        return null;
    }
}
