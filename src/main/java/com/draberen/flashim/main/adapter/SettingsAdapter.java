/*
 * Renders a settings list from MenuItem2 rows and picks a layout by each row's type: titled
 * switch, account header, spacer, divider, or a normal title and detail row. Rows are recycled
 * through a ViewHolder kept in the view tag. getView first resets the row to the standard height
 * and background and hides every sub-view, and the chosen bind method then shows only what that
 * type needs. Switch changes go to the SettingsSwitchListener passed at construction, together
 * with the row's item.
 */
package com.draberen.flashim.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.widget.SwitchButton;
import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.main.tab.MenuItem2;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Receives onItemChecked for every switch toggle, so it must be non-null whenever a switch row
     * can be changed.
     */
    private SettingsSwitchListener owner; // 设置开关监听者
    protected List<MenuItem2> items;
    /**
     * Replaced on every switch-row bind; it only hands the newly built listener to that row's
     * toggle in bindSwitchItem.
     */
    private SwitchButton.OnChangedListener switchListener;
    private int layoutId;
    /**
     * Read once from resources in the constructor; getView applies it to every row before a
     * type-specific bind may override the height.
     */
    protected int itemHeight;

    public SettingsAdapter(Context context, SettingsSwitchListener owner, List<MenuItem2> items) {
        // Defaults to setting_item_base; a custom layout must contain every view the holder looks
        // up, because getView calls setVisibility on all of them without null checks.
        this(context, owner, items, R.layout.setting_item_base);
    }

    public SettingsAdapter(Context context, SettingsSwitchListener owner, List<MenuItem2> items, int layoutId) {
        this.context = context;
        this.owner = owner;
        this.items = items;
        this.layoutId = layoutId;
        itemHeight = context.getResources().getDimensionPixelSize(smartisan.slide.R.dimen.isetting_item_height);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the sub-view lookups in the row's tag so a recycled row skips findViewById.
     */
    private class ViewHolder{
        private View rootView; // 当前布局
        private HeadImageView headImage; // 用户头像
        private TextView titleLabel; // 说明
        private TextView detailLabel; // 选项
        private SwitchButton toggle; // 各种开关
        private View line; // 锯齿线
        private ImageView indicator; // 分隔箭头
        private TextView headTitleLabel; // 头部文字(named)
        private TextView headDetailLabel; // 头部文字(account)
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        } else {
            // A recycled view with no holder in its tag falls through to the block below and gets
            // one built.
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.headImage = convertView.findViewById(smartisan.slide.R.id.head_image);
            holder.titleLabel = convertView.findViewById(R.id.title_label);
            holder.detailLabel = convertView.findViewById(R.id.detail_label);
            holder.toggle = convertView.findViewById(R.id.setting_item_toggle);
            holder.line = convertView.findViewById(smartisan.slide.R.id.line);
            holder.indicator = convertView.findViewById(R.id.setting_item_indicator);
            holder.headTitleLabel = convertView.findViewById(R.id.head_title_label);
            holder.headDetailLabel = convertView.findViewById(R.id.head_detail_label);
            convertView.setTag(holder);
        }

        // The height is reset on every bind because a recycled row may still carry header, spacer
        // or divider height from its last use.
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        if (lp != null) {
            lp.height = itemHeight;

            holder.rootView.setLayoutParams(lp);
        }

        // The account and spacer rows set a transparent background and any row may leave views
        // visible, so every reused view starts from this clean state.
        holder.rootView.setBackgroundResource(smartisan.slide.R.drawable.nim_semitransparency_selector);
        holder.headImage.setVisibility(View.GONE);
        holder.titleLabel.setVisibility(View.GONE);
        holder.detailLabel.setVisibility(View.GONE);
        holder.toggle.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
        holder.indicator.setVisibility(View.GONE);
        holder.headTitleLabel.setVisibility(View.GONE);
        holder.headDetailLabel.setVisibility(View.GONE);

        MenuItem2 item = items.get(position);
        // 2: titled switch, 3: account header, 4: spacer, 5: divider
        if (item.getType() == 2) {
            bindTitledItem(holder, item, position);
        } else if (item.getType() == 3) {
            bindAccountItem(holder);
        } else if (item.getType() == 4) {
            bindSpacerItem(holder);
        } else if (item.getType() == 5) {
            bindDividerItem(holder);
        } else {
            bindNormalItem(holder, item, position);
        }
        return convertView;
    }

    private void bindNormalItem(ViewHolder holder, MenuItem2 item, int position) {
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        if (lp != null) {
            // A non-positive itemHeight gives a wrap-content row instead of a zero-height one.
            if (itemHeight > 0) {
                lp.height = itemHeight;
            } else  {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.rootView.setLayoutParams(lp);
        }
        // An empty title or detail leaves that label hidden from the reset in getView.
        setTextOrHide(holder.titleLabel, item.getTitle());
        setTextOrHide(holder.detailLabel, item.getDetail());
    }

    private void bindTitledItem(ViewHolder holder, MenuItem2 item, int position){
        setTextOrHide(holder.titleLabel, item.getTitle());
        bindSwitchItem(holder, item);
    }

    private void bindAccountItem(ViewHolder holder){
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        if (lp != null) {
            // Heights here and in the spacer and divider rows are raw pixels (200, 50, 2) set on
            // the layout params, so they do not scale with screen density.
            lp.height = 200;
            holder.rootView.setLayoutParams(lp);
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.headImage.setVisibility(View.VISIBLE);
        holder.headTitleLabel.setVisibility(View.VISIBLE);
        // Header contents come from the account held in AppAccountStore, not from the row's item.
        holder.headTitleLabel.setText(UserInfoHelper.getUserDisplayName(AppAccountStore.getAccount()));
        holder.headDetailLabel.setVisibility(View.VISIBLE);
        holder.headDetailLabel.setText(String.format("账号:%s", AppAccountStore.getAccount()));
        holder.titleLabel.setVisibility(View.GONE);
        holder.headImage.loadAccountAvatar(AppAccountStore.getAccount());
        holder.indicator.setImageResource(com.jalvivio.feed.R.drawable.nim_arrow_right);
        holder.indicator.setVisibility(View.VISIBLE);
    }

    private void bindSpacerItem(ViewHolder holder){
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        if (lp != null) {
            lp.height = 50;
            holder.rootView.setLayoutParams(lp);
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.headImage.setVisibility(View.GONE);
        holder.titleLabel.setVisibility(View.GONE);
        holder.detailLabel.setVisibility(View.GONE);
        holder.toggle.setVisibility(View.GONE);
    }

    private void bindDividerItem(final ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        if (lp != null) {
            // The divider row shows only the line view, at 2 pixels high.
            lp.height = 2;
            holder.rootView.setLayoutParams(lp);
        }
        holder.headImage.setVisibility(View.GONE);
        holder.titleLabel.setVisibility(View.GONE);
        holder.detailLabel.setVisibility(View.GONE);
        holder.toggle.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
    }

    private void bindSwitchItem(ViewHolder holder, MenuItem2 item) {
        if (holder.toggle != null) {
            holder.toggle.setVisibility(View.VISIBLE);
            // A new listener is built on every bind, so a recycled toggle reports changes against
            // the item it now shows, not the one it showed before.
            holder.toggle.setCheck(item.getChekced());

            createSwitchListener(item);
            holder.toggle.setOnChangedListener(switchListener);
        }
    }

    private void setTextOrHide(TextView tv, String txt) {
        // A null view or empty text returns without touching visibility, so the label keeps the
        // GONE state that getView set.
        if (tv == null || TextUtils.isEmpty(txt)) {
            return ;
        }
        if (tv.getVisibility() != View.VISIBLE) {
            tv.setVisibility(View.VISIBLE);
        }
        tv.setText(txt);
    }

    private void createSwitchListener(final MenuItem2 item) {
        switchListener = new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(View v, boolean checked) {
                // Passes the captured item and the new checked state; this adapter does not update
                // the item's own checked flag, so that is left to the owner.
                owner.onItemChecked(item, checked);
            }
        };
    }

    public interface SettingsSwitchListener {
        public void onItemChecked(MenuItem2 item, boolean checked);
    }
}
