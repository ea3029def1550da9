package com.draberen.flashim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvivio.location.activity.LocationAmapActivity;
import com.jalvivio.location.activity.NavigationAmapActivity;
import com.jalvivio.messenger.uikit.location.LocationSender;

/**
 * The kit's locations: picking one to send opens the map picker (its button titled with the
 * caller's text), and a location in a message or a team opens the map with navigation to it.
 */
public class SessionLocationProvider implements LocationSender {

    @Override
    public void pickLocation(Context context, LocationCallback callback, int buttonText) {
        LocationAmapActivity.setCallback(callback);
        Intent intent = new Intent(context, LocationAmapActivity.class);
        intent.putExtra(LocationAmapActivity.EXTRA_BUTTON_TEXT, buttonText);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void sendLocation(Context context, double latitude, double longitude, String address) {
        Intent intent = new Intent(context, NavigationAmapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The chat's location messages open the map through this name, longitude first. */
    public void openLocation(Context context, double longitude, double latitude, String address) {
        sendLocation(context, latitude, longitude, address);
    }
}
