package com.jalvivio.feed.topics.bean;

import java.util.List;

/**
 * The topics of the topic feed.
 */
public class TopicRootBean extends RootBean {
    private List<TopicBean> topics;

    public List<TopicBean> getTopics() {
        return topics;
    }
}
