/*
 * Records where a friend contact came from as a numeric type and an optional extra string, and
 * turns that pair into a localized label. getTypeString maps types 1 to 9 onto string resources.
 * For types 4, 5 and 8 it passes extra as a format argument, and any other value gets the generic
 * new-friend label. Instances can move between components as a Parcelable, rebuilt through CREATOR
 * from what writeToParcel stored.
 */
package com.jalvivio.messenger.uikit.business.contact.source;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

public class FriendSourceType implements Parcelable {
    /**
     * Used only as a format argument, so types whose label takes no argument ignore it.
     */
    private String extra;
    private int type;

    public FriendSourceType(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    /**
     * For example, type 4 with extra "X" formats the team resource with "X", while type 0 or 10
     * falls through to default.
     */
    public String getTypeString() {
        String source;
        switch (type) {
            case 1:
                source = getLocalString(R.string.friend_source_qr_code);
                break;
            case 2:
                source = getLocalString(R.string.friend_source_search_mobile);
                break;
            case 3:
                source = getLocalString(R.string.friend_source_near_by);
                break;
            case 4:
                source = getLocalString(R.string.friend_source_team, extra);
                break;
            case 5:
                source = getLocalString(R.string.friend_source_card, extra);
                break;
            case 6:
                source = getLocalString(R.string.friend_source_contacts);
                break;
            case 7:
                source = getLocalString(R.string.friend_source_bulled);
                break;
            case 8:
                source = getLocalString(R.string.friend_source_local_contacts, extra);
                break;
            case 9:
                source = getLocalString(R.string.friend_source_passphrase);
                break;
            default:
                source = getLocalString(R.string.friend_source_new_friend);
        }
        return source;
    }

    private String getLocalString(int string) {
        // The label is resolved through the application-wide context held by AppContextHolder, so
        // the object needs no Context of its own. That holder must already have a context when a
        // label is requested.
        return AppContextHolder.getContext().getString(string);
    }

    private String getLocalString(int string, String extra) {
        return AppContextHolder.getContext().getString(string, extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as extra first and then type, and the Parcel constructor reads them
        // in that order. Swapping either side would misread both values.
        dest.writeString(this.extra);
        dest.writeInt(this.type);
    }

    protected FriendSourceType(Parcel in) {
        this.extra = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, both one at a
     * time and as arrays.
     */
    public static final Creator<FriendSourceType> CREATOR = new Creator<FriendSourceType>() {
        @Override
        public FriendSourceType createFromParcel(Parcel source) {
            return new FriendSourceType(source);
        }

        @Override
        public FriendSourceType[] newArray(int size) {
            return new FriendSourceType[size];
        }
    };
}
