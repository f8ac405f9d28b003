/*
 * Two notification kinds; valueOf must match these mixed-case names exactly.
 */
package com.ralralor.core.domain.model.account;

public enum NotificationType {
    SocialNotif,
    ClevertapNotif
}
