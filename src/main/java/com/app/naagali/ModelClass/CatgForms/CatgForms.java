/*
 * Outer layer only: the status and rows sit one level down, so callers reach them through
 * getResponse().
 */
package com.app.naagali.ModelClass.CatgForms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of category_form_list, wrapped in "response".
 */
public class CatgForms {

    @SerializedName("response")
    @Expose
    private CatgFormsResponse response;

    public CatgFormsResponse getResponse() {
        return response;
    }
}
