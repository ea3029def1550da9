package com.jalvivio.messenger.uikit.business.team.model;

/**
 * A team's announcement as its announcement field holds it, in JSON (read with Gson): who posted
 * it, when, its title and its text.
 */
public class NoticeModel {
    private String id;
    private String creator;
    private String title;
    private String content;
    private long time;

    public String getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
