package com.app.naagali.ModelClass;

/**
 * The group's owner in a group detail: the same keys as a member.
 */
public class GroupDataOwnerDataResponse extends GroupDetailMemberListResponse {
}
