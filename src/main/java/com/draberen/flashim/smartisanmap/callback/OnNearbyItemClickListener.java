/*
 * Receives a row button click along with that row's account value.
 */
package com.draberen.flashim.smartisanmap.callback;

import android.view.View;

public interface OnNearbyItemClickListener {
	public void onItemClick(View view, String account);
}
