/*
 * Gson view of the languages reply: httpCode gives the outcome, and data holds the entries, each a
 * Data with id, name and code as strings. A reply without data leaves getData() null, so check it
 * before iterating.
 */
package com.app.naagali.ModelClass.Languages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of languages: each language's id (the "language" form value) and code.
 */
public class Language {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can create each element alone; id is a String, so it can go straight
     * into the form without conversion.
     */
    public static class Data {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("code")
        @Expose
        private String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
