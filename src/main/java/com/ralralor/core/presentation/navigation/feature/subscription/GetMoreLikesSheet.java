/*
 * Singleton handle for the get-more-likes sheet, with no arguments or state.
 */
package com.ralralor.core.presentation.navigation.feature.subscription;

public final class GetMoreLikesSheet {
    public static final GetMoreLikesSheet INSTANCE = new GetMoreLikesSheet();

    private GetMoreLikesSheet() {
    }
}
