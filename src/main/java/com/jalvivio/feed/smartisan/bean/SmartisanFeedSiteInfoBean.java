/*
 * Holds the site_info object nested in each article, as Gson parses it: twenty-nine fields, all
 * String, named exactly as the JSON keys. Gson sets the fields directly by reflection, so the
 * accessors matter only to other code. Any key missing from the JSON leaves its field null.
 */
package com.jalvivio.feed.smartisan.bean;

/**
 * Defines no toString, so printing an article shows this object only as its class name and hash.
 */
public class SmartisanFeedSiteInfoBean {

    /**
     * Count-like values such as this one and article_num are text. Gson's String adapter also
     * accepts a JSON number and stores its digits, so numeric comparison needs parsing first.
     */
    private String order_num;
    private String update_time;
    private String article_num;
    private String id;
    private String online_time;
    private String keyword;
    private String wx_biz;
    private String source;
    private String last_rss_time;
    private String url;
    /**
     * The is_ fields are Strings as well. Gson stores a JSON true or false as the text "true" or
     * "false", and a number as its digits, so any test must compare text.
     */
    private String is_findrecom;
    private String rss_type;
    private String is_only_original;
    private String rss_url;
    private String pk;
    /**
     * create_time, update_time and the other time fields keep whatever text the server sends; no
     * parsing or time zone handling happens here.
     */
    private String create_time;
    private String is_grab;
    private String status;
    private String is_multi_weixin;
    private String is_recommend;
    private String sort;
    private String cid;
    private String pic;
    private String is_only_from_weixin;
    private String admin_uid;
    private String last_pub_time;
    private String brief;
    private String name;
    private String rss_update_time;

    /**
     * Like every setter here, it stores the reference without validation, so null, empty or
     * repeated values are kept as given.
     */
    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public String getArticle_num() {
        return article_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setWx_biz(String wx_biz) {
        this.wx_biz = wx_biz;
    }

    public String getWx_biz() {
        return wx_biz;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setLast_rss_time(String last_rss_time) {
        this.last_rss_time = last_rss_time;
    }

    public String getLast_rss_time() {
        return last_rss_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIs_findrecom(String is_findrecom) {
        this.is_findrecom = is_findrecom;
    }

    public String getIs_findrecom() {
        return is_findrecom;
    }

    public void setRss_type(String rss_type) {
        this.rss_type = rss_type;
    }

    public String getRss_type() {
        return rss_type;
    }

    public void setIs_only_original(String is_only_original) {
        this.is_only_original = is_only_original;
    }

    public String getIs_only_original() {
        return is_only_original;
    }

    public void setRss_url(String rss_url) {
        this.rss_url = rss_url;
    }

    public String getRss_url() {
        return rss_url;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setIs_grab(String is_grab) {
        this.is_grab = is_grab;
    }

    public String getIs_grab() {
        return is_grab;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setIs_multi_weixin(String is_multi_weixin) {
        this.is_multi_weixin = is_multi_weixin;
    }

    public String getIs_multi_weixin() {
        return is_multi_weixin;
    }

    /**
     * Shares its key name with is_recommend in SmartisanFeedArticleListBean, but the two are
     * separate fields filled from different JSON objects.
     */
    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public void setIs_only_from_weixin(String is_only_from_weixin) {
        this.is_only_from_weixin = is_only_from_weixin;
    }

    public String getIs_only_from_weixin() {
        return is_only_from_weixin;
    }

    public void setAdmin_uid(String admin_uid) {
        this.admin_uid = admin_uid;
    }

    public String getAdmin_uid() {
        return admin_uid;
    }

    public void setLast_pub_time(String last_pub_time) {
        this.last_pub_time = last_pub_time;
    }

    public String getLast_pub_time() {
        return last_pub_time;
    }

    /**
     * This brief belongs to the site object; the article's own brief is a separate field on
     * SmartisanFeedArticleListBean.
     */
    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    /**
     * Not checked for presence, so any display that uses it must handle null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores whatever text arrives for rss_update_time; it is not linked to last_rss_time or
     * update_time, and each of these changes only through its own setter or through parsing.
     */
    public void setRss_update_time(String rss_update_time) {
        this.rss_update_time = rss_update_time;
    }

    public String getRss_update_time() {
        return rss_update_time;
    }
}
