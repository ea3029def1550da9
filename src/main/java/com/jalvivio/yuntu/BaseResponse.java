package com.jalvivio.yuntu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An answer of the AMap cloud-map (Yuntu) data API: status 1 on success, the records a search
 * found, the id of a record it created, and how many records a delete removed.
 */
public class BaseResponse<T> {
    private int status;
    private String info;
    private int count;
    private List<T> datas;
    @SerializedName("_id")
    private String id;
    private int success;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getCount() {
        return count;
    }

    public List<T> getDatas() {
        return datas;
    }

    public String getId() {
        return id;
    }

    public int getSuccess() {
        return success;
    }
}
