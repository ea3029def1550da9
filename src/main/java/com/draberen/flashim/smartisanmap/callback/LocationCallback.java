/*
 * Receives the start, the address with coordinates, or the failure of a location request.
 */
package com.draberen.flashim.smartisanmap.callback;

public interface LocationCallback {
	public void onLocationStart();

	public void onLocationResult(String address, double longitude, double latitude);

	public void onLocationFailed();
}
