/*
 * Feeds a dialog's list of text buttons from two parallel lists, titles and click listeners,
 * paired by index. The constructor requires both lists to be non-null and of equal size. addBottom
 * appends to both at once, which keeps the pairing. Each row closes the dialog given through
 * setDialog, if there is one, and then runs the listener at its position.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

import smartisan.app.a_2;

public class MediaMenuDialogListAdapter extends a_2 {

	private List<String> titleList = new ArrayList<String>();
	private Context context;
	private List<OnClickListener> titleListener = new ArrayList<OnClickListener>();
	private Dialog dialog;

	public MediaMenuDialogListAdapter(Context context, List<String> titleList,
			List<OnClickListener> titleListener) {
		super(context, titleList, titleListener);
		this.context = context;
		// The caller's lists are kept, not copied, so addBottom changes them too.
		this.titleList = titleList;
		this.titleListener = titleListener;
		if (titleList == null || titleListener == null
				|| titleList.size() != titleListener.size()) {
			throw new IllegalArgumentException();
		}
	}

	public void addBottom(final String title, final OnClickListener listener) {
		titleList.add(title);
		titleListener.add(listener);
		// Refreshes the list so the new row appears at the end.
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {

		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(context).inflate(
					R.layout.menu_dialog_list_item, null);

		// Set on every bind. The view is cast to TextView, so the item layout's root must be a
		// TextView.
		view.setBackgroundResource(R.drawable.selector_shrink_long_btn);
		final TextView button = (TextView) view;
		button.setText(titleList.get(position));
		
		// A new listener is set on each bind, so a recycled row runs the listener for its current
		// position.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				if(dialog != null) {
					dialog.dismiss();
				}
				titleListener.get(position).onClick(button);
			}
		});
		return view;
	}
}
