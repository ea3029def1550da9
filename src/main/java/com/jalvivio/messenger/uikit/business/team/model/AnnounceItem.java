/*
 * Holds the values of one team announcement, set once by the constructor and only read afterwards;
 * being Serializable lets it travel in an Intent or Bundle.
 */
package com.jalvivio.messenger.uikit.business.team.model;

import java.io.Serializable;

/**
 * One team announcement: who posted it, when, its title and its text.
 */
public class AnnounceItem implements Serializable {
    private final String id;
    private final String teamId;
    private final String creator;
    private final String title;
    private final String content;
    /**
     * For announcements built by TeamAnnounceHelper, this is milliseconds since the epoch; it is 0
     * when the stored JSON lacks "time".
     */
    private final long time;

    public AnnounceItem(String id, String teamId, String creator, String title, String content, long time) {
        this.id = id;
        this.teamId = teamId;
        this.creator = creator;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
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
