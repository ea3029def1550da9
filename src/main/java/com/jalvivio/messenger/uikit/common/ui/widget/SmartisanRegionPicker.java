/*
 * Shows a three-column province / city / area picker whose choices come from the bundled
 * `cn_province` JSON resource. `loadRegions` reads and parses that JSON into `provinces`,
 * `cityMap` and `areaMap`, fills the three pickers with the first province's first city, and
 * installs listeners that refill the lower columns when a higher one changes. `getValues` turns
 * the pickers' current indexes back into names through the same lists and maps. `loadRegions` must
 * run before `getValues` or any scrolling, because with empty data the `get(0)` and index lookups
 * throw.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.ProvinceJsonBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartisanRegionPicker extends FrameLayout {

    private SmartisanNumberPicker provincePicker;
    private SmartisanNumberPicker cityPicker;
    private SmartisanNumberPicker areaPicker;

    /**
     * Maps a province name to its city names in picker order; a picker index is used directly as
     * an index into this list.
     */
    private Map<String, List<String>> cityMap = new HashMap<>();

    /**
     * Maps a city name to its area names, keyed by the city name alone, so two cities with the
     * same name share one entry and the one put later wins.
     */
    private Map<String, List<String>> areaMap = new HashMap<>();

    private List<String> provinces = new ArrayList<>();

    /**
     * Reused by every `getValues` call, so each caller gets the same list instance, cleared and
     * refilled.
     */
    private List<String> values = new ArrayList<>();

    public SmartisanRegionPicker(@NonNull Context context) {
        super(context);
        initView();
    }

    public SmartisanRegionPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmartisanRegionPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Picker values are indexes. For example, province index 1 picks `provinces.get(1)`, whose
     * city list gives the city at `cityPicker`'s index, whose area list gives the area at
     * `areaPicker`'s index.
     */
    public List<String> getValues() {
        values.clear();
        String province = provinces.get(provincePicker.getValue());
        String city = cityMap.get(province).get(cityPicker.getValue());
        String area = areaMap.get(city).get(areaPicker.getValue());

        values.add(province);
        values.add(city);
        values.add(area);

        return values;
    }

    /**
     * Inflates the layout into this view and gives all three columns the same 16 dp / 18 dp text
     * sizes and normal/selected colours.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.region_info_picket_layout, this ,true);

        provincePicker = findViewById(R.id.first_value);
        cityPicker = findViewById(R.id.middle_value);
        areaPicker = findViewById(R.id.last_value);

        Resources res = getResources();
        int normalTextColor = res.getColor(R.color.date_pick_normal_day_color);
        int selectedTextColor = res.getColor(R.color.date_pick_select_day_color);
        int normalTextSize = ScreenUtil.dpToPx(16);
        int selectTextSize = ScreenUtil.dpToPx(18);

        provincePicker.setTextSizes(normalTextSize, selectTextSize);
        provincePicker.setTextColors(normalTextColor, selectedTextColor);
        cityPicker.setTextSizes(normalTextSize, selectTextSize);
        cityPicker.setTextColors(normalTextColor, selectedTextColor);
        areaPicker.setTextSizes(normalTextSize, selectTextSize);
        areaPicker.setTextColors(normalTextColor, selectedTextColor);

        setBackgroundResource(R.drawable.time_picker_widget_bg);
    }

    /**
     * Each call appends to `provinces` and adds map entries, so it is meant to run once per view.
     */
    public void loadRegions() {
        ArrayList<ProvinceJsonBean> jsonBean = parseProvinces(getProvinceJson());
        for (int i = 0; i < jsonBean.size(); i++) {
            ProvinceJsonBean bean = jsonBean.get(i);
            provinces.add(bean.getName());
            List<ProvinceJsonBean.CityBean> cityBeans = bean.getCityList();
            List<String> cities = new ArrayList<>();
            for (int j = 0; j < cityBeans.size(); j++) {
                areaMap.put(cityBeans.get(j).getName(), cityBeans.get(j).getArea());
                cities.add(cityBeans.get(j).getName());
            }
            cityMap.put(bean.getName(), cities);
        }


        provincePicker.setValues(provinces);
        // The initial state is the first province and its first city, which needs at least one
        // province with one city.
        List<String> curCities = cityMap.get(provinces.get(0));
        cityPicker.setValues(curCities);
        areaPicker.setValues(areaMap.get(curCities.get(0)));

        provincePicker.setOnValueChangedListener(new SmartisanNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(SmartisanNumberPicker picker, int oldVal, int newVal) {
                // A new province replaces the city column and resets the areas to those of its
                // first city.
                List<String> curCities = cityMap.get(provinces.get(newVal));
                cityPicker.setValues(curCities);

                areaPicker.setValues(areaMap.get(curCities.get(0)));
            }
        });

        cityPicker.setOnValueChangedListener(new SmartisanNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(SmartisanNumberPicker picker, int oldVal, int newVal) {
                // Only the city index arrives here, so the province name is read back from
                // `provincePicker` to find which city list that index belongs to.
                List<String> curCities = cityMap.get(provinces.get(provincePicker.getValue()));
                areaPicker.setValues(areaMap.get(curCities.get(newVal)));
            }
        });
    }


    /**
     * Lines are joined without separators, which is harmless for JSON. On an `IOException` the
     * text read so far, possibly empty, is returned.
     */
    private String getProvinceJson() {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            InputStream is = getContext().getResources().openRawResource(R.raw.cn_province);
            bf = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Expects a top-level JSON array. Each element is turned back into a string and mapped by Gson
     * onto a `ProvinceJsonBean`. A `JSONException` leaves the list with whatever was parsed before
     * it.
     */
    private ArrayList<ProvinceJsonBean> parseProvinces(String jsonData) {
        ArrayList<ProvinceJsonBean> provinceJsonBeen = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                ProvinceJsonBean provinceJsonBean = gson.fromJson(jsonObject.toString(), ProvinceJsonBean.class);
                provinceJsonBeen.add(provinceJsonBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return provinceJsonBeen;
    }
}
