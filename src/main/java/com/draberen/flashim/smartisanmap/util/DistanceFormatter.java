package com.draberen.flashim.smartisanmap.util;

import android.text.TextUtils;

import java.util.Locale;

/** A nearby record's distance in metres as the list shows it: "850m", "1.2km"; nothing when unknown. */
public class DistanceFormatter {

    public static String formatDistance(String metres) {
        if (TextUtils.isEmpty(metres)) {
            return "";
        }
        double distance;
        try {
            distance = Double.parseDouble(metres.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (distance < 1000) {
            return String.format(Locale.US, "%dm", Math.round(distance));
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }
}
