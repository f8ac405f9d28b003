/*
 * Two row kinds for a group member list: header and member.
 */
package com.ralralor.core.domain.model.social;

public enum ChatGroupMembersItemType {
    HEADER,
    MEMBER;
}
