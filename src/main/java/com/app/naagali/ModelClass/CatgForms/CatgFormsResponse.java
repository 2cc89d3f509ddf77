/*
 * Holds the inner fields of the form reply as Gson parses them: httpCode, the result rows in
 * server order and the need_type choices. Either list is null when its key is absent from the
 * JSON.
 */
package com.app.naagali.ModelClass.CatgForms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a category_form_list reply: the form rows and the need types.
 */
public class CatgFormsResponse {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("result")
    @Expose
    private List<Result> result;

    @SerializedName("need_type")
    @Expose
    private List<NeedType> needType;

    public Integer getHttpCode() {
        return httpCode;
    }

    public List<Result> getResult() {
        return result;
    }

    public List<NeedType> getNeedType() {
        return needType;
    }
}
