/*
 * Typed reply for the city list. Gson fills data.cities from the "cities" key, and getCityList
 * returns that list as is, or null when the key is absent.
 */
package com.jalvivio.feed.uc.model.response;

import com.jalvivio.feed.uc.model.UcCity;
import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UcCityListResponse extends UcBaseResponse<UcCityListResponse.CitiesData> {

    static class CitiesData implements KeepClass {
        @SerializedName("cities")
        ArrayList<UcCity> cities;

        @Override
        public String toString() {
            return "CitiesData{" +
                    "cities=" + cities +
                    '}';
        }
    }

    public ArrayList<UcCity> getCityList() {
        return data.cities;
    }
}
