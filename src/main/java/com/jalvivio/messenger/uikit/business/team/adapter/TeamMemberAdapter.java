/*
 * List adapter that shows team members from a list it holds by reference. Each row, recycled when
 * possible, gets the member's avatar and team display name. Clicks on the row and on its delete
 * icon go through listeners created by the ItemListenerRegistry, which getVhEventConfig exposes.
 */
package com.jalvivio.messenger.uikit.business.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamMemberAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored by reference, not copied, so changes made to the caller's list or through getItems
	 * show up after notifyDataSetChanged.
	 */
	private List<TeamMember> members;
	private ItemListenerRegistry<TeamMember> vhEventConfig = new ItemListenerRegistry<>();
	public TeamMemberAdapter(Context context, List<TeamMember> members) {
	    this.context = context;
		this.members = members;
	}

	@Override
	public int getCount() {
		return members.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.getMember(position);
	}

	public TeamMember getMember(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a member when the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is passed in. Its views are looked up again on every
		// bind because no holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_manager_list_item, parent, false);
		}
		HeadImageView headIcon = convertView.findViewById(R.id.hiv_avatar);
		TextView memberName = convertView.findViewById(R.id.tv_name);

        TeamMember member = getMember(position);


		headIcon.loadAccountAvatar(member.getAccount());
		memberName.setText(TeamNameHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount()));

		// New listeners are created on every bind for both views with the current member and
		// position, replacing those from the row's previous use.
		convertView.findViewById(R.id.root_layout).setOnClickListener(vhEventConfig.createClickListener(member, position));
		convertView.findViewById(R.id.iv_delete).setOnClickListener(vhEventConfig.createClickListener(member, position));
		
		return convertView;
	}

	public ItemListenerRegistry<TeamMember> getVhEventConfig() {
		return vhEventConfig;
	}
	public List<TeamMember> getItems() {
	    return this.members;
	}

}
