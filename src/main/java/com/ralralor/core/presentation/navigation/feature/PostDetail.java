/*
 * Singleton holder with nothing beyond its shared INSTANCE field.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class PostDetail {

    public static final PostDetail INSTANCE = new PostDetail();

    private PostDetail() {
    }
}
