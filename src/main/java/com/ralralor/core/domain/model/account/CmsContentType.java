/*
 * Enumerates nine content kinds; reordering constants changes their ordinal values.
 */
package com.ralralor.core.domain.model.account;

public enum CmsContentType {
    ABOUT_US,
    TERM_CONDITIONS,
    FAQ,
    SECURE_PAYMENT,
    EXCHANGE_RETURN_POLICY,
    WARRANTY_POLICY,
    HOW_BADEL_WORKS,
    CONTACT_US,
    PRIVACY_POLICY
}
