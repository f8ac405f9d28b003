/*
 * Five option kinds for chat details, from media gallery to block.
 */
package com.ralralor.core.domain.model.social;

public enum ChatDetailOptionType {
    MEDIA_GALLERY,
    LEAVE,
    DELETE,
    REPORT,
    BLOCK;
}
