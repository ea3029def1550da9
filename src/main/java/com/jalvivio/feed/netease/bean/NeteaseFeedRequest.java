/*
 * Carries the query for one Netease channel page, together with a description of the requesting
 * device and its location. Each setter returns this, so a request is built as one chain, for
 * example new NeteaseFeedRequest().setChannel(c).setPageNo(1). Fields never set stay null, and
 * pageNo and deviceType stay zero.
 */
package com.jalvivio.feed.netease.bean;

/**
 * The query of one Netease channel page: the channel, the page and the device it is asked for.
 */
public class NeteaseFeedRequest {
    private String channel;
    /**
     * The page index asked for. The class does not check its range, so zero or a negative number
     * is passed on as it is.
     */
    private int pageNo;
    private String imei;
    private String imsi;
    private String deviceModel;
    private String language;
    private String accessType;
    private String ip;
    /**
     * Kept as an int code rather than text. This class gives the numbers no meaning.
     */
    private int deviceType;
    private String os;
    private String osVersion;
    private String deviceBrand;
    /**
     * Latitude and longitude are stored as strings, so the caller decides how they are formatted,
     * such as how many decimals they carry.
     */
    private String latitude;
    private String longitude;
    private String province;
    private String district;
    private String version;
    /**
     * The screen resolution, stored as a string in whatever form the caller builds it.
     */
    private String resolution;

    public String getChannel() {
        return channel;
    }

    /**
     * Each setter changes this same object and returns it. A request that is reused therefore
     * keeps every field that is not set again.
     */
    public NeteaseFeedRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * To ask for the next page with the same device data, a caller can call setPageNo again on the
     * same request, because every other field stays as it was.
     */
    public NeteaseFeedRequest setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public NeteaseFeedRequest setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getImsi() {
        return imsi;
    }

    public NeteaseFeedRequest setImsi(String imsi) {
        this.imsi = imsi;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public NeteaseFeedRequest setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public NeteaseFeedRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getAccessType() {
        return accessType;
    }

    public NeteaseFeedRequest setAccessType(String accessType) {
        this.accessType = accessType;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public NeteaseFeedRequest setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public NeteaseFeedRequest setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getOs() {
        return os;
    }

    public NeteaseFeedRequest setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public NeteaseFeedRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public NeteaseFeedRequest setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public NeteaseFeedRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public NeteaseFeedRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public NeteaseFeedRequest setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public NeteaseFeedRequest setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public NeteaseFeedRequest setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    public NeteaseFeedRequest setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }
}
