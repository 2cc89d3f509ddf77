package com.app.naagali.ModelClass;

/**
 * Reply of update-group: the message only.
 */
public class UpdateGroupResponse extends CommonResponse {
}
