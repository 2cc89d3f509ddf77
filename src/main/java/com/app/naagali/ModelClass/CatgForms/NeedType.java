package com.app.naagali.ModelClass.CatgForms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad type choice (need or have); its id is posted as ad_type.
 */
public class NeedType {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("value")
    @Expose
    private String value;

    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
