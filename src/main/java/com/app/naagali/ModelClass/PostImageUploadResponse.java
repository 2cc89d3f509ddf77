package com.app.naagali.ModelClass;

/**
 * Reply of update-post-image: the message only.
 */
public class PostImageUploadResponse extends CommonResponse {
}
