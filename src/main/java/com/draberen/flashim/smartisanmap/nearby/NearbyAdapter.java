/*
 * Builds the rows of a nearby ListView from string maps, choosing a layout by each map's "type":
 * "0" a navigation header, "1" a group row with member count and join button, "2" a person row
 * with distance, gender and tags. getView inflates a row only when no recycled view is given,
 * keeps a holder in the view's tag, and rebinds it for the position on every call. Join and greet
 * clicks go to the registered OnNearbyItemClickListener with the row's "account" value. Tag
 * strings become maps handed to a TagAdapter for the row's TagLayout.
 */
package com.draberen.flashim.smartisanmap.nearby;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.ui.imageview.CircleImageView;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.DebouncedClickListener;
import com.jalvivio.messenger.widgetkit.taglayout.TagLayout;
import com.jalvivio.yuntu.Categories;
import com.draberen.flashim.smartisanmap.callback.OnNearbyItemClickListener;
import com.draberen.flashim.smartisanmap.util.DistanceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class NearbyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list itself, not a copy, so rows show what that list
     * holds at bind time; a null list counts as empty in getCount.
     */
    private List<Map<String, String>> items = new ArrayList<>();
    private OnNearbyItemClickListener clickListener;

    public NearbyAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = items;
    }

    public void setOnItemClickListener(OnNearbyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values getItemViewType returns for known types, since ListView
        // keeps a separate recycle pool per type.
        return 3; // 0 是导航栏，1是智友圈标签，2是普通好友Item
    }

    @Override
    public int getItemViewType(int position) {
        Map<String, String> map = items.get(position);
        // A map with no "type" value makes this String switch throw NullPointerException; any
        // other unknown value yields -1.
        switch (map.get("type")) {
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view comes from the same type pool, so its holder already fits the row's
        // layout.
        if (convertView == null) {
            convertView = createView(position);
        }
        // The tag always holds a holder set by createView; RecyclerView.ViewHolder serves here
        // only as a common base for the two holder classes.
        bindViewHolder((RecyclerView.ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private View createView(int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        RecyclerView.ViewHolder viewHolder = null;
        // Only type 0 uses the navigation layout; types 1, 2 and -1 all share the person layout,
        // whose parts the holder shows or hides by type.
        if (viewType == 0) {
            convertView = inflater.inflate(R.layout.item_nearby_nagivation, null);
            viewHolder = new NavigationViewHolder(convertView);
        } else {
            convertView = inflater.inflate(R.layout.item_nearby_smartisaner, null);
            viewHolder = new SmartisanerViewHolder(convertView, viewType);
        }

        convertView.setTag(viewHolder);
        return convertView;
    }

    private void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Map<String, String> map = items.get(position);
        if (viewHolder instanceof NavigationViewHolder) {
            ((NavigationViewHolder) viewHolder).navigationText.setText(map.get("navigation"));
        } else if (viewHolder instanceof SmartisanerViewHolder) {
            final SmartisanerViewHolder smarHolder = (SmartisanerViewHolder) viewHolder;
            // Type "1" rows get group data; every other non-navigation row is bound as a person.
            if ("1".equals(map.get("type"))) {
                bindSmartisaner(smarHolder, map);

            } else {
                bindNearby(smarHolder, map);
            }
        }
    }

    /**
     * 绑定智友圈数据
     *
     * @param holder
     * @param map
     */
    private void bindSmartisaner(SmartisanerViewHolder holder, final Map<String, String> map) {
        AvatarLoader.getInstance().loadTeamAvatar(holder.avatar, map.get("account"));
        holder.name.setText(map.get("name"));
        holder.description.setText(map.get("description"));
        // For example a "member" value of "12" is shown as (12人).
        holder.member.setText(String.format("(%s人)", map.get("member")));
        // The listener is set again on every bind because a recycled row may now hold a different
        // map.
        holder.joinButton.setOnClickListener(view -> onJoinClicked(map, view));
    }

    private void onJoinClicked(Map<String, String> map, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view, map.get("account"));
        }
    }

    /**
     * 绑定附近好友数据
     *
     * @param holder
     * @param map
     */
    private void bindNearby(SmartisanerViewHolder holder, final Map<String, String> map) {
        AvatarLoader.getInstance().loadUserAvatar(holder.avatar, map.get("account"));
        holder.name.setText(map.get("name"));
        holder.description.setText(map.get("description"));
        holder.distance.setText(DistanceFormatter
                .formatDistance(map.get("distance")));
        // Visibility is set in all three branches since a recycled row may have hidden the icon
        // for an earlier entry.
        if ("1".equals(map.get("gender"))) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(com.jalvivio.feed.R.drawable.icon_nearby_men);
        } else if ("2".equals(map.get("gender"))) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(com.jalvivio.feed.R.drawable.icon_nearby_women);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }

        bindTags(holder.tagLayout, map.get("tag"), map.get("gender"));
        // Greet clicks are debounced through DebouncedClickListener, while join clicks in group
        // rows are not.
        holder.greetButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, map.get("account"));
                }
            }
        });
    }

    /**
     * 生成标签
     *
     * @param tagLayout
     * @param tags
     * @param gender
     */
    private void bindTags(TagLayout tagLayout, String tags, String gender) {
        // Tag views from the previous binding are removed before the new adapter is attached.
        tagLayout.removeAllViews();
        List<Map<String, String>> list = new ArrayList<>();
        // Tags arrive as comma-separated category numbers: "3,7" yields two maps named by
        // CATEGORY_NAMES.get(3) and CATEGORY_NAMES.get(7), each typed with the gender so
        // TagAdapter picks its colors; a null string or a non-numeric token throws.
        StringTokenizer stringTokenizer = new StringTokenizer(tags, ",");
        while (stringTokenizer.hasMoreTokens()) {
            int tag = Integer.parseInt(stringTokenizer.nextToken());
            Map<String, String> tagMap = new HashMap<>();
            tagMap.put("name", Categories.CATEGORY_NAMES.get(tag));
            tagMap.put("type", gender);
            list.add(tagMap);
        }
        TagAdapter adapter = new TagAdapter(context, list);

        tagLayout.setAdapter(adapter);
    }

    /**
     * One holder class serves both group and person rows of the shared layout; the type given at
     * creation decides which parts stay visible, and this holds for the view's life because it is
     * only reused for the same type.
     */
    class SmartisanerViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView name;
        TextView description;
        TextView distance;
        TextView member;
        TextView joinButton;
        TextView greetButton;
        ImageView genderIcon;
        TagLayout tagLayout;

        SmartisanerViewHolder(View itemView, int type) {
            super(itemView);
            avatar = itemView.findViewById(R.id.nearby_avatar);
            name = itemView.findViewById(R.id.nearby_name);
            description = itemView.findViewById(R.id.nearby_description);
            distance = itemView.findViewById(R.id.nearby_distance);
            member = itemView.findViewById(R.id.nearby_member);
            joinButton = itemView.findViewById(R.id.nearby_join);
            greetButton = itemView.findViewById(R.id.nearby_greet);
            genderIcon = itemView.findViewById(R.id.nearby_gender);
            tagLayout = itemView.findViewById(R.id.tag_container);

            // For type -1 neither branch runs, so the layout's own visibilities remain.
            if (type == 1) { // 智友圈
                distance.setVisibility(View.GONE);
                genderIcon.setVisibility(View.GONE);
                greetButton.setVisibility(View.GONE);
                member.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.VISIBLE);
                tagLayout.setVisibility(View.GONE);
            } else if (type == 2) { // 附近的人
                distance.setVisibility(View.VISIBLE);
                genderIcon.setVisibility(View.VISIBLE);
                greetButton.setVisibility(View.VISIBLE);
                member.setVisibility(View.GONE);
                joinButton.setVisibility(View.GONE);
                tagLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder {

        TextView navigationText;

        NavigationViewHolder(View itemView) {
            super(itemView);
            navigationText = itemView.findViewById(R.id.nearby_navigation);
        }
    }
}
