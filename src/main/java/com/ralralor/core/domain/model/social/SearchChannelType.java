/*
 * Two channel kinds a search can target: Social or Tournament.
 */
package com.ralralor.core.domain.model.social;

public enum SearchChannelType {
    Social,
    Tournament
}
