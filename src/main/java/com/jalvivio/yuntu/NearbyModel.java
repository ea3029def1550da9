package com.jalvivio.yuntu;

import com.google.gson.annotations.SerializedName;

/**
 * A place in the cloud-map table: a team (type "1") or a person, with its account, name,
 * description, member count, address and "latitude,longitude" location; a person's also carries
 * gender ("1" or "2") and tags (category ids, comma separated).
 */
public class NearbyModel {
    @SerializedName("_id")
    private String id;
    @SerializedName("_name")
    private String name;
    @SerializedName("_location")
    private String location;
    @SerializedName("_address")
    private String address;
    private String account;
    private String description;
    private String type;
    private String member;
    private String gender;
    private String tag;
    @SerializedName("_distance")
    private String distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Metres from the searched centre, as the search answers it. */
    public String getDistance() {
        return distance;
    }
}
