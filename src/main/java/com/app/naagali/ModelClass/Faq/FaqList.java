/*
 * Gson view of the faq reply. httpCode and Message describe the call, and data lists the entries,
 * each a Data pair of question and answer text. A reply without data leaves getData() null rather
 * than an empty list.
 */
package com.app.naagali.ModelClass.Faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of faq: question and answer pairs in the language asked for.
 */
public class FaqList {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can create each list element on its own.
     */
    public static class Data {

        @SerializedName("question")
        @Expose
        private String question;

        @SerializedName("answer")
        @Expose
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
