/*
 * Stores lists as JSON files in a "moments" folder under the app's external files directory and
 * reads them back with Gson. setContext must run first: it sets the shared static context and
 * resolves the folder path. While that path is null, every write is skipped and every read returns
 * an empty list. Instances hold no state, so the generic type only shapes the list a caller gets.
 */
package com.jalvivio.feed.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存工具类
 */
public class LocalCacheHelper<T> {

    /**
     * 朋友圈屏蔽用户列表缓存
     */
    public static final String MOMENT_HIDE_USERS_LIST = "moment_hide_user_list";

    /**
     * 壁纸名称
     */
    public static final String WALLPAPER_NAME = "wallpaper";

    /**
     * Shared by all instances. It is null until setContext succeeds, and is reset to null when the
     * directory lookup throws.
     */
    private static String sCacheDir;

    private static final String sFileDir = "moments";
    private static Context sContext = null;

    public static void setContext(Context context) {
        sContext = context;
        init();
    }

    private static void init() {
        try {
            // getExternalFilesDir can return null, for example when external storage is
            // unavailable. The NullPointerException from getAbsolutePath is then caught here as a
            // RuntimeException, and caching stays off.
            sCacheDir = sContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + sFileDir;
        } catch (RuntimeException e) {
            e.printStackTrace();
            sCacheDir = null;
            return;
        }
        File cacheDirFile = new File(sCacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdir();
        }
    }

    /**
     * 保存list集合到文件中
     *
     * @param fileName 文件名
     * @param list 集合
     */
    public void setDataList(String fileName, List<T> list) {
        if (null == list || null == sCacheDir) {
            return;
        }

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        try {
            FileOutputStream fs = new FileOutputStream(sCacheDir + File.separator + fileName);
            fs.write(strJson.getBytes());
            fs.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a missing file, the folder is recreated so a later save can succeed; the data
            // from this call is not written.
            File cacheDirFile = new File(sCacheDir);
            cacheDirFile.mkdir();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件获取list集合
     *
     * @param fileName 文件名
     * @param clazz 元素类型
     * @return list集合
     */
    public List<T> getDataList(String fileName, Class clazz) {

        List<T> dataList = new ArrayList<T>();
        if (null == sCacheDir) {
            return dataList;
        }

        String result = null;
        try {
            InputStream inputStream = new FileInputStream(new File(sCacheDir + File.separator + fileName));
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            result = new String(buffer, "UTF8");
            inputStream.close();
        } catch (FileNotFoundException e) {
            //文件不存在，新建文件夹
            File cacheDirFile = new File(sCacheDir);
            cacheDirFile.mkdir();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A missing or unreadable file leaves result null, so the empty list is returned.
        if (null == result) {
            return dataList;
        }

        Gson gson = new Gson();
        //转换成list数据
        dataList = gson.fromJson(result, new ParameterizedTypeImpl(clazz));

        return dataList;
    }


    private class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;

        public ParameterizedTypeImpl(Class clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
