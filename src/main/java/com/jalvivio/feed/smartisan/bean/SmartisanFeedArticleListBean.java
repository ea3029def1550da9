/*
 * Holds one article as Gson parses it from the article-list response: flat fields named exactly as
 * the JSON keys, plus a nested site_info object. Gson fills the fields directly by reflection, so
 * the getters and setters serve other code rather than parsing. Every field except sort_score and
 * site_info is a String, so counts and times arrive as text. A missing key leaves its field null.
 */
package com.jalvivio.feed.smartisan.bean;

import com.jalvivio.feed.INews;

/**
 * Instances come from the list inside SmartisanFeedDataBean.
 */
public class SmartisanFeedArticleListBean implements INews{

    private String update_time;
    private String id;
    private String pub_date;
    private String is_recommend;
    private String author_id;
    private String headpic;
    private String url;
    /**
     * Held as text: Gson's String adapter also accepts a JSON number here and keeps its digits, so
     * arithmetic needs parsing first.
     */
    private String collect_num;
    /**
     * Parsed into SmartisanFeedSiteInfoBean; stays null when the key is absent or JSON null.
     */
    private SmartisanFeedSiteInfoBean site_info;
    private String md5;
    private String read_num;
    private String status;
    /**
     * prepic1, prepic2 and prepic3 are separate fields rather than a list, each filled on its own,
     * so any of them may be null.
     */
    private String prepic3;
    private String create_time;
    private String recommend_time;
    private String site_id;
    private String prepic2;
    private String title;
    private String prepic1;
    /**
     * A long, so a missing key gives 0. A value that is not an integer makes Gson throw, which
     * fails the whole response; Retrofit reports that through onFailure, and SmartisanFeedProxy
     * passes it on as onFailed.
     */
    private long sort_score;
    private String brief;
    private String origin_url;
    private String author_name;

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPub_date(String pub_date) {
        this.pub_date = pub_date;
    }

    public String getPub_date() {
        return pub_date;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public SmartisanFeedSiteInfoBean getSite_info() {
        return site_info;
    }

    public void setSite_info(SmartisanFeedSiteInfoBean site_info) {
        this.site_info = site_info;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setPrepic3(String prepic3) {
        this.prepic3 = prepic3;
    }

    public String getPrepic3() {
        return prepic3;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setRecommend_time(String recommend_time) {
        this.recommend_time = recommend_time;
    }

    public String getRecommend_time() {
        return recommend_time;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setPrepic2(String prepic2) {
        this.prepic2 = prepic2;
    }

    public String getPrepic2() {
        return prepic2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPrepic1(String prepic1) {
        this.prepic1 = prepic1;
    }

    public String getPrepic1() {
        return prepic1;
    }

    public void setSort_score(long sort_score) {
        this.sort_score = sort_score;
    }

    /**
     * Returns 0 both for an explicit 0 and for an article whose JSON lacked the key; the two cases
     * cannot be told apart.
     */
    public long getSort_score() {
        return sort_score;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    /**
     * origin_url and url are independent fields; setting one never changes the other.
     */
    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    @Override
    public String toString() {
        // Lists all 23 fields in declaration order, with each String field quoted, so a null
        // String prints as 'null' in quotes. site_info appears through Object's default
        // class-and-hash form, because SmartisanFeedSiteInfoBean defines no toString, so its
        // fields are not shown.
        return "SmartisanFeedArticleListBean{" +
                "update_time='" + update_time + '\'' +
                ", id='" + id + '\'' +
                ", pub_date='" + pub_date + '\'' +
                ", is_recommend='" + is_recommend + '\'' +
                ", author_id='" + author_id + '\'' +
                ", headpic='" + headpic + '\'' +
                ", url='" + url + '\'' +
                ", collect_num='" + collect_num + '\'' +
                ", site_info=" + site_info +
                ", md5='" + md5 + '\'' +
                ", read_num='" + read_num + '\'' +
                ", status='" + status + '\'' +
                ", prepic3='" + prepic3 + '\'' +
                ", create_time='" + create_time + '\'' +
                ", recommend_time='" + recommend_time + '\'' +
                ", site_id='" + site_id + '\'' +
                ", prepic2='" + prepic2 + '\'' +
                ", title='" + title + '\'' +
                ", prepic1='" + prepic1 + '\'' +
                ", sort_score=" + sort_score +
                ", brief='" + brief + '\'' +
                ", origin_url='" + origin_url + '\'' +
                ", author_name='" + author_name + '\'' +
                '}';
    }

}
