/*
 * Maps each comment kind to its lowercase string, SUBCOMMENT becoming sub_comment, through
 * getType().
 */
package com.ralralor.core.domain.model.social;

public enum SocialCommentType {
    COMMENT("comment"),
    SUBCOMMENT("sub_comment");

    private final String type;

    SocialCommentType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
