/*
 * Shows three linked wheel pickers for choosing a province, a city and an area, filled from a JSON
 * array in a raw resource. Each constructor calls init, which inflates the layout, finds the three
 * pickers and gives them the same text sizes and colours. setValue must run before getValues. It
 * parses the JSON into lookup maps, fills the pickers starting at the first province and its first
 * city, and adds listeners so that a change in an outer picker reloads the inner ones. getValues
 * turns the three selected indices back into names.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.ProvinceJsonBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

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

public class SmartisanRegionPicker extends FrameLayout {

    private Map<String, List<String>> provinceToCity = new HashMap<>();
    /**
     * Keyed by city name alone, so if two provinces share a city name, the area list put in last
     * replaces the earlier one.
     */
    private Map<String, List<String>> cityToArea = new HashMap<>();

    /**
     * A first-picker index maps back to a name through this list, so its order must match the
     * values given to firstValuePicket.
     */
    private List<String> provinces = new ArrayList<>();
    private SmartisanNumberPicker firstValuePicket;
    private SmartisanNumberPicker middleValuePicket;
    private SmartisanNumberPicker lastValuePicket;

    /**
     * The same list is cleared and refilled on each getValues call, so a list returned earlier
     * changes when getValues is called again.
     */
    private List<String> result = new ArrayList<>();

    public SmartisanRegionPicker(@NonNull Context context) {
        super(context);
        init();
    }

    public SmartisanRegionPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartisanRegionPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Lines are joined without their line breaks, which JSON parsing does not need. If reading
     * fails, the error is printed and the text read so far is returned, possibly empty.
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

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.region_info_picket_layout, this, true);
        firstValuePicket = (SmartisanNumberPicker) findViewById(R.id.first_value);
        middleValuePicket = (SmartisanNumberPicker) findViewById(R.id.middle_value);
        lastValuePicket = (SmartisanNumberPicker) findViewById(R.id.last_value);

        // All three pickers share the same style: 16dp text for unselected rows and 18dp for the
        // selected row, both converted to pixels.
        Resources resources = getResources();
        int normalDayColor = resources.getColor(R.color.date_pick_normal_day_color);
        int selectDayColor = resources.getColor(R.color.date_pick_select_day_color);
        int normalDaySize = ScreenUtil.dip2px(16);
        int selectDaySize = ScreenUtil.dip2px(18);

        firstValuePicket.setTextSize(normalDaySize, selectDaySize);
        firstValuePicket.setTextColor(normalDayColor, selectDayColor);

        middleValuePicket.setTextSize(normalDaySize, selectDaySize);
        middleValuePicket.setTextColor(normalDayColor, selectDayColor);

        lastValuePicket.setTextSize(normalDaySize, selectDaySize);
        lastValuePicket.setTextColor(normalDayColor, selectDayColor);

        setBackgroundResource(R.drawable.time_picker_widget_bg);
    }


    /**
     * Each array element is converted back to a string and mapped onto ProvinceJsonBean. Malformed
     * text is printed and gives an empty or partial list instead of an exception.
     */
    private ArrayList<ProvinceJsonBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceJsonBean.class);
                detail.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * Resolves names in cascade order: province by index, then that province's city list, then
     * that city's area list. It must follow setValue, because before it the lists and maps are
     * empty.
     */
    public List<String> getValues() {
        result.clear();
        String first = provinces.get(firstValuePicket.getValue());
        String sec = provinceToCity.get(first).get(middleValuePicket.getValue());
        String third =cityToArea.get(sec).get(lastValuePicket.getValue());
        result.add(first);
        result.add(sec);
        result.add(third);
        return result;
    }

    public void setValue() {
        ArrayList<ProvinceJsonBean> list = parseData(getProvinceJson());
        for (int i = 0; i < list.size(); i++) {
            ProvinceJsonBean province = list.get(i);
            provinces.add(province.getName());
            List<ProvinceJsonBean.CityBean> cities = province.getCityList();
            List<String> cityNames = new ArrayList<>();
            for (int j = 0; j < cities.size(); j++) {
                cityToArea.put(cities.get(j).getName(), cities.get(j).getArea());
                cityNames.add(cities.get(j).getName());
            }
            provinceToCity.put(province.getName(), cityNames);
        }
        firstValuePicket.setValues(provinces);
        // Starts at index 0 on each level, so the file needs at least one province, and that
        // province needs at least one city.
        List<String> cities = provinceToCity.get(provinces.get(0));
        middleValuePicket.setValues(cities);
        lastValuePicket.setValues(cityToArea.get(cities.get(0)));
        firstValuePicket.setOnValueChangedListener(new SmartisanNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(SmartisanNumberPicker picker, int oldVal, int newVal) {
                // Example: moving the province wheel to index 2 loads the city names of
                // provinces[2] into the middle picker and the areas of that province's first city
                // into the last picker.
                List<String> cities = provinceToCity.get(provinces.get(newVal));
                middleValuePicket.setValues(cities);
                lastValuePicket.setValues(cityToArea.get(cities.get(0)));
            }
        });
        middleValuePicket.setOnValueChangedListener(new SmartisanNumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(SmartisanNumberPicker picker, int oldVal, int newVal) {
                // The listener only receives the new city index, so it reads the current province
                // from the first picker to find the right city list.
                List<String> cities = provinceToCity.get(provinces.get(firstValuePicket.getValue()));
                lastValuePicket.setValues(cityToArea.get(cities.get(newVal)));
            }
        });
    }
}
