/*
 * Holds the date label of one RecyclerView row, found once in the constructor so binding code can
 * set its text directly.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class DateTipViewHolder extends RecyclerView.ViewHolder {
    public TextView dateTipView;

    public DateTipViewHolder(View itemView) {
        super(itemView);
        dateTipView = itemView.findViewById(R.id.date_tip);
    }
}
