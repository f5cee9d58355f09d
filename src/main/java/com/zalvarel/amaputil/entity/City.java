/*
 * Holds one city's record as read from JSON, together with a shared cached list of cities loaded
 * from the city_list.json asset. getDefaultCityList returns the cached list when set; otherwise it
 * reads and parses the asset, sorts the result by pinyin and caches it. setDefaultCityList lets a
 * caller replace the cache, and getDefaultCity looks up a fixed name in that list.
 */
package com.zalvarel.amaputil.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市数据
 */
public class City extends LEntity implements Comparable<City> {
    public String citycode;          // 城市编码
    public String abbreviate;        // 城市名称简拼
    public String pinyin;            // 城市名称拼音
    public String pinyin_brief;      // 城市名称简拼2
    public int area_level;           // 层级
    public int parent_id;            // 父级 ID
    public String cityname;          // 城市名称
    public String type_name;         // 地区类型

    /**
     * Static cache shared by every caller; null until loaded from the asset or set.
     */
    private static List<City> defaultCityList;

    public static void setDefaultCityList(List<City> defaultCityList) {
        City.defaultCityList = defaultCityList;
    }

    /**
     * 获取默认城市(深圳市)
     *
     * @param context Context
     */
    public static City getDefaultCity(Context context) {
        // Loads the list if needed and matches the name exactly; with no match, or an empty list,
        // it returns a new City whose strings are null and whose ints are 0.
        for (City city : getDefaultCityList(context)) {
            if ("深圳市".equals(city.cityname)) {
                return city;
            }
        }
        return new City();
    }

    /**
     * 获取支持的城市列表
     *
     * @param context Context
     */
    public static List<City> getDefaultCityList(Context context) {
        // Returns the cached list itself, so changes a caller makes to it are seen by later
        // callers; setting it to null forces a reload.
        if (defaultCityList != null) {
            return defaultCityList;
        }
        // Stays empty if the asset cannot be read, which fails the bracket check below and yields
        // an empty list.
        String json = "";
        try (InputStream open = context.getAssets().open("city_list.json")) {
            // 先收集全部字节再解码, 避免多字节字符被缓冲区截断
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = open.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            json = bytes.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only text that starts with "[" and ends with "]" is parsed; anything else, including a
        // trailing newline, returns a new empty list and leaves the cache unset, so the next call
        // reads the asset again.
        if (json.startsWith("[") && json.endsWith("]")) {
            defaultCityList = new Gson().fromJson(json, new TypeToken<List<City>>() { }.getType());
            // Sorted once before caching, so every later caller gets pinyin order.
            Collections.sort(defaultCityList);
            return defaultCityList;
        }
        return new ArrayList<>();
    }


    @Override
    public int compareTo(@NonNull City another) {
        // String.compareTo orders by character values, so uppercase letters sort before lowercase.
        return pinyin.compareTo(another.pinyin);
    }
}
