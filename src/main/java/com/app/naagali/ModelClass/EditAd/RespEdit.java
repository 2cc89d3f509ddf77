package com.app.naagali.ModelClass.EditAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One filled form row of an ad: hint is the field key, show its label.
 */
public class RespEdit {

    @SerializedName("hint")
    @Expose
    private String hint;

    @SerializedName("show")
    @Expose
    private String show;

    @SerializedName("value")
    @Expose
    private String value;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getShow() {
        return show;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
