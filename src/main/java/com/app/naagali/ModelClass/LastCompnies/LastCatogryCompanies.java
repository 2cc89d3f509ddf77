/*
 * Outer wrapper whose only field is the nested body; null-check getCompanyresponse() before
 * touching httpCode or the companies.
 */
package com.app.naagali.ModelClass.LastCompnies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of fertilizer_company_list, wrapped in "companyresponse".
 */
public class LastCatogryCompanies {

    @SerializedName("companyresponse")
    @Expose
    private CompanyResponse companyresponse;

    public CompanyResponse getCompanyresponse() {
        return companyresponse;
    }
}
