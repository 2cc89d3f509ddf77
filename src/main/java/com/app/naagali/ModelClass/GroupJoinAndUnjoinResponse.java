package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of join-group, which toggles the user's membership.
 */
public class GroupJoinAndUnjoinResponse {

    @SerializedName("responses")
    @Expose
    JoinResponse responses;

    public JoinResponse getResponses() {
        return responses;
    }

    public static class JoinResponse {

        /**
         * 1 when the user is a member after the call, 0 when not.
         */
        @SerializedName("join")
        @Expose
        Integer join;

        public Integer getJoin() {
            return join;
        }

        @SerializedName("Message")
        @Expose
        String Message;

        public String getMessage() {
            return Message;
        }
    }
}
