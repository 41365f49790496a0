package com.telrolio.catchxfast.domain.bean;

/**
 * EventBus message between the guide, the map, the control panel and the settings pages.
 * content names the step or state ("guide_set_home_next", "noLocationPermission" ...); type and
 * tag qualify it (for "noLocationPermission": 0 denied, 1 granted). The one-argument form has
 * type 0 and an empty tag.
 */
public class MsgToSend {
    private final int type;
    private final String tag;
    private final String content;

    public MsgToSend(String content) {
        this(0, "", content);
    }

    public MsgToSend(int type, String tag, String content) {
        this.type = type;
        this.tag = tag;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MsgToSend{type=" + type + ", tag='" + tag + "', content='" + content + "'}";
    }
}
