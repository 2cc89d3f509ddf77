package com.app.naagali.ModelClass;

/**
 * Reply of update-read-comments; the app only checks that a body arrived.
 */
public class UpdateCommentReadStatusResponse {
}
