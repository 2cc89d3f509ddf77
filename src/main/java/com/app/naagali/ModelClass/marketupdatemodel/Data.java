/*
 * Gson binds a blog post's id, title, content, image and link, all as strings.
 */
package com.app.naagali.ModelClass.marketupdatemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blog post of the market update list.
 */
public class Data {

    /**
     * The id is a String even when the server sends a number, because Gson reads JSON numbers into
     * String fields as text.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("blog_link")
    @Expose
    private String blogLink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getBlogLink() {
        return blogLink;
    }
}
