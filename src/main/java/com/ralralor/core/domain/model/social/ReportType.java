/*
 * Lowercase report targets; name() yields values such as sub_comment directly.
 */
package com.ralralor.core.domain.model.social;

public enum ReportType {
    feed,
    comment,
    sub_comment,
    user
}
