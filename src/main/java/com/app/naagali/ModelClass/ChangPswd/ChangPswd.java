/*
 * Maps the change_password reply with Gson. The outer object holds only the nested Response, and
 * its httpCode and Message carry the result, so callers go through getResponse() before reading
 * either.
 */
package com.app.naagali.ModelClass.ChangPswd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of change_password. Its code and message sit one level down, under "response".
 */
public class ChangPswd {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * Static nested, so Gson can build it without an outer instance; getResponse() is null when
     * the reply lacks "response".
     */
    public static class Response {

        @SerializedName("httpCode")
        @Expose
        private Integer httpCode;

        @SerializedName("Message")
        @Expose
        private String message;

        public Integer getHttpCode() {
            return httpCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
