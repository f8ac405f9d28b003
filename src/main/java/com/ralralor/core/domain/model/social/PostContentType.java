/*
 * Three lowercase post content kinds, so name() yields link, image or hashtag.
 */
package com.ralralor.core.domain.model.social;

public enum PostContentType {
    link,
    image,
    hashtag
}
