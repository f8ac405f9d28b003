/*
 * Two states for a follow button: FOLLOW or FOLLOWING.
 */
package com.ralralor.core.domain.model.social;

public enum ButtonFollowStatus {
    FOLLOW,
    FOLLOWING
}
