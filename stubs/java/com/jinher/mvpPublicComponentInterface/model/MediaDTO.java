package com.jinher.mvpPublicComponentInterface.model;

import java.io.Serializable;

/**
 * Stand-in for the MVP public component's interface DTO: one story (a video) as callers hand it
 * to the video screen, with the category its series and charges belong to.
 */
public class MediaDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final String text;
    private final String categoryId;
    private final String videoUrl;

    public MediaDTO(String id, String name, String text, String categoryId, String videoUrl) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.categoryId = categoryId;
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
