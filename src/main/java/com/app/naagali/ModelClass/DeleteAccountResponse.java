package com.app.naagali.ModelClass;

/**
 * Reply of user/delete/{id}. The caller only checks that a body arrived, so no key is read.
 */
public class DeleteAccountResponse {
}
