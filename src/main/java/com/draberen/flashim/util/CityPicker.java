/*
 * Reads a province, city and area JSON array from a raw resource and parses each element with
 * Gson. It flattens the result into parallel nested lists that share the same indexes:
 * provinces[i], cities[i][c] and areas[i][c][a]. All loading happens in the constructor through
 * initData. The pick listener is only stored here.
 */
package com.draberen.flashim.util;

import android.content.Context;

import com.jalvivio.messenger.uikit.common.util.ProvinceJsonBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import smartisan.slide.R;

/**
 * 城市选择器
 */
public class CityPicker {


    private Context context;
    private ArrayList<ProvinceJsonBean> provinces = new ArrayList<>(); //从raw资源读取的省市地址
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas =  new ArrayList<>(); // 区域 [省][市][县]
    private CityPicker.PickListener pickListener;

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }


    public CityPicker(Context context) {
        this.context = context;
        initData();
    }

    /**
     * 初始化数据 跟据 provinces 对应城市和市级别的区 放到数组里 以备后用
     */
    public void initData() {
        // An unreadable or unparsable resource gives an empty list, so the loops below add
        // nothing.
        provinces = parseProvinceJson(getProvinceJson());

        for (int i = 0; i < provinces.size(); i++) {// 遍历省份 得到城市
            ArrayList<String> city_List = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {//遍历该省份的所有城市

                String cityName = provinces.get(i).getCityList().get(c).getName();
                city_List.add(cityName); //添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加一个空字符串
                if (provinces.get(i).getCityList().get(c).getArea() == null
                        || provinces.get(i).getCityList().get(c).getArea().size() == 0) {
                    // The empty-string entry means areas[i][c] always has at least one element,
                    // even when a city has no areas.
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(provinces.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);
            }
            cities.add(city_List);
            areas.add(province_AreaList);
        }
    }

    /**
     * 解析省市区的json数据
     */
    public ArrayList<ProvinceJsonBean> parseProvinceJson(String json) {
        ArrayList<ProvinceJsonBean> detail = new ArrayList<>();
        try {
            // On a JSONException, the method returns the entities parsed before the failure, which
            // may be none.
            JSONArray data = new JSONArray(json);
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
     * 返回省市县的json数据
     */
    private String getProvinceJson() {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.cn_province);
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String line;
            // Lines are joined without newlines. That is harmless for JSON, where newlines are
            // only whitespace between tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released even when reading throws.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 选择监听接口
     */
    public interface PickListener {
        void completePick(String city);
    }

}
