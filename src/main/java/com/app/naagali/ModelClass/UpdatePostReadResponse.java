package com.app.naagali.ModelClass;

/**
 * Reply of update-read-posts; the app only checks that a body arrived.
 */
public class UpdatePostReadResponse {
}
