package com.galvimex.andmaraphon.bo.social;

/**
 * One post of the social wall, whatever network it comes from.
 */
public abstract class SocialFeed {

    public abstract String getImageContent();

    public abstract String getUserName();

    public abstract String getUserPhoto();

    public abstract String getTextMessage();

    public abstract String getAuthorName();

    public abstract long getPublishedTime();

    public abstract Type getFeedType();

    public abstract boolean isVideo();

    public enum Type {
        TWITTER,
        FACEBOOK,
        INSTAGRAM,
        UNKNOWN
    }
}
