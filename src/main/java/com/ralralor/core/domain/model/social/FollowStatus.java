/*
 * Follow state, with UNKNOWN and an in-progress UPDATING beside both outcomes.
 */
package com.ralralor.core.domain.model.social;

public enum FollowStatus {
    UNKNOWN,
    UPDATING,
    FOLLOWING,
    NOT_FOLLOWING
}
