/*
 * RecyclerView adapter that shows team member avatars followed by a fixed number of option cells
 * at the end. Members are kept sorted by role and then by join time after every add, update or
 * remove. visibleCount can cap how many member cells are shown. The item count is shown members
 * plus optionCount, and the view type is chosen by distance from the end. Clicks go through two
 * listener registries, one keyed by member and one by option index. addItems, updateItems and
 * removeItems do not notify the adapter themselves, unlike clearItems and setOptionCount.
 */
package com.jalvivio.messenger.uikit.business.team.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamMemberAdapter2 extends RecyclerView.Adapter {
	private static final String TAG = "e";

	private List<TeamMember> items = new ArrayList<>();

	private ItemListenerRegistry<TeamMember> itemEventConfig = new ItemListenerRegistry<>();
	private ItemListenerRegistry<Integer> optionEventConfig = new ItemListenerRegistry<>();

	/**
	 * -1 or any value up to 0 means no cap on member cells; optionCount is the number of trailing
	 * option cells.
	 */
	private int visibleCount = -1;
	private int optionCount = 0;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindViewHolder((TeamMemberViewHolder2) viewHolder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createMemberViewHolder(viewGroup,viewType);
	}

	public ItemListenerRegistry<TeamMember> getVhEventConfig() {
		return itemEventConfig;
	}

	public ItemListenerRegistry<Integer> getVhOptionEventConfig() {
		return optionEventConfig;
	}

	public TeamMemberViewHolder2 createMemberViewHolder(ViewGroup viewGroup, int viewType) {
		return TeamMemberViewHolder2.create(viewGroup, viewType);
	}

	/**
	 * For a member cell, a position past the end of items logs the counts instead of binding. For
	 * an option cell, the index is taken past the member cells: with 5 members and 2 options,
	 * positions 5 and 6 map to 0 and 1.
	 */
	public void bindViewHolder(TeamMemberViewHolder2 viewHolder, int position) {
		switch (getItemViewType(position)) {
			case 0:
				if(position<items.size()) {
					viewHolder.bindMember(items.get(position), itemEventConfig);
				}else{
					FlashimLog.d(TAG,"position = "+position+"---getcount = "+getItemCount()+"---visibleCount = "+visibleCount+"---optionCount= "+optionCount+"--datasize="+items.size());
				}
				break;
			case 1:
				int pos = position - getVisibleCount();
				viewHolder.bindOption(pos, optionEventConfig);
				break;
			default:break;
		}
	}

	/**
	 * Example: visibleCount 4, 10 items and 2 options gives 6; with no cap it gives 12.
	 */
	public int getItemCount() {
		if (visibleCount > 0) {
			return visibleCount + optionCount;
		}
		return items.size() + optionCount;
	}

	public List<TeamMember> getItems() {
		return items;
	}

	private int getVisibleCount() {
		if (visibleCount > 0) {
			return visibleCount;
		}

		return items.size();
	}

	/**
	 * Appends without checking for accounts already present, then re-sorts.
	 */
	public void addItems(List<TeamMember> members) {
		items.addAll(members);
		Collections.sort(items, memberComparator);
	}

	/**
	 * 更新
	 * @param members
	 */
	public void updateItems(List<TeamMember> members) {
		// Each incoming member replaces the item with the same account. If the scan reaches the
		// last item with no match, the member is appended. The list is sorted once at the end.
		for(int i = 0;i<members.size();i++){
			int pos = -1;
			for(int j=0;j<items.size();j++){
				if(TextUtils.equals(items.get(j).getAccount(), members.get(i).getAccount())){
					items.set(j, members.get(i));
					break;
				}else if(j == (items.size()-1)){
					pos = i;
				}
			}
			if(pos >= 0){
				items.add(members.get(pos));
			}
		}
		Collections.sort(items, memberComparator);
	}

	/**
	 * 删除
	 * @param members
	 */
	public void removeItems(List<TeamMember> members) {
		// Removes the first item matching each incoming account; accounts not present are ignored.
		for(int i = 0;i<members.size();i++){
			int pos = -1;
			for(int j=0;j<items.size();j++){
				if(TextUtils.equals(items.get(j).getAccount(), members.get(i).getAccount())){
					pos = j;
					break;
				}
			}
			if(pos != -1){
				items.remove(pos);
			}
		}
		Collections.sort(items, memberComparator);
	}

	public void clearItems() {
		items.clear();
		this.notifyDataSetChanged();
	}

	public void setVisibleCount(int visibleCount) {
		// Values above the current items.size() are ignored and the previous cap stays. Setting 0
		// is accepted and acts as no cap, since only positive values limit the count.
		if (visibleCount <= items.size()) {
			this.visibleCount = visibleCount;
		}
	}

	/**
	 * Depends on getItemCount, so changing visibleCount or optionCount moves the boundary between
	 * member and option cells.
	 */
	public int getItemViewType(int position) {
		//邀请按钮和移除按钮位于成员数据的尾端，因此从所有数据的末端来判断该位置是按钮还是成员头像
		return TeamMemberViewHolder2.getViewType(position, getItemCount(), optionCount);
	}

	public void setOptionCount(int count) {
		optionCount = count;
		this.notifyDataSetChanged();
	}

	/**
	 * Orders owner, manager, normal, then other types, and within a rank by earlier join time. The
	 * long difference is reduced to its sign rather than cast to int, so large gaps cannot
	 * overflow.
	 */
	private Comparator<TeamMember> memberComparator = new Comparator<TeamMember>() {
		int ownerRank = 0;
		int managerRank = 1;
		int normalRank = 2;
		int otherRank = 3;

		@Override
		public int compare(TeamMember t1, TeamMember t2) {
			return compareMembers(t1, t2);
		}

		private int getRank(TeamMember t) {
			if (t.getType() == TeamMemberType.Owner) {
				return ownerRank;
			} else if (t.getType() == TeamMemberType.Manager) {
				return managerRank;
			} else if (t.getType() == TeamMemberType.Normal) {
				return normalRank;
			} else {
				return otherRank;
			}
		}

		public int compareMembers(TeamMember t1, TeamMember t2) {
			int rank1 = getRank(t1);
			int rank2 = getRank(t2);
			if (rank1 != rank2) {
				return rank1 - rank2;
			}

			long diff = t1.getJoinTime() - t2.getJoinTime();
			if (diff == 0) {
				return 0;
			} else {
				return diff < 0 ? -1 : 1;
			}
		}
	};

	static class TeamMemberViewHolder2 extends RecyclerView.ViewHolder {

		/**
		 * Type 0 inflates the member layout and type 1 the option layout, matching getViewType.
		 */
		private static TeamMemberViewHolder2 create(ViewGroup parent, int type) {
			int layoutResId = 0;

			switch (type) {
				case 0:
					layoutResId = R.layout.team_number_view_holder;
					break;
				case 1:
					layoutResId = R.layout.team_number_option_view_holder;
					break;
			}

			View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
			return new TeamMemberViewHolder2(view);
		}

		private TeamMemberViewHolder2(View itemView) {
			super(itemView);
		}


		/**
		 * The owner or manager badge is set or hidden on every bind, because recycled views keep
		 * their previous visibility.
		 */
		private void bindMember(TeamMember member, ItemListenerRegistry<TeamMember> listener) {
			TextView tv = itemView.findViewById(R.id.number_name);
			tv.setText(TeamNameHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount()));

			HeadImageView v = itemView.findViewById(R.id.member_avatar);
			v.loadAvatarDefaultSize(member.getAccount());

			ImageView iv = itemView.findViewById(R.id.team_owner_icon);
			if (member.getType() == TeamMemberType.Owner) {
				iv.setVisibility(View.VISIBLE);
				iv.setBackgroundResource(R.drawable.group_owner_icon);
			} else if (member.getType() == TeamMemberType.Manager) {
				iv.setVisibility(View.VISIBLE);
				iv.setBackgroundResource(R.drawable.group_manager_icon);
			} else {
				iv.setVisibility(View.GONE);
			}


			itemView.findViewById(R.id.root_layout).setOnClickListener(listener.createClickListener(member, getAdapterPosition()));
		}

		/**
		 * Index 0 shows the add icon and 1 the remove icon; any other index keeps whatever image
		 * the view already had.
		 */
		private  void  bindOption(int position, ItemListenerRegistry<Integer> listener){
			ImageView imgv = itemView.findViewById(R.id.option_icon);

			if (position == 0) {
				imgv.setImageResource(R.drawable.add_members);
			} else if (position == 1) {
				imgv.setImageResource(R.drawable.reduce_members);
			}

			imgv.setOnClickListener(listener.createClickListener(position, getAdapterPosition()));
		}

		/**
		 * The last optionCount positions are options. With count 7 and optionCount 2, position 5
		 * gives 7-1-5=1<2, an option; position 4 gives 2, a member.
		 */
		private static int getViewType(int position, int count, int optionCount) {
			if (count - 1 - position < optionCount) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
