/*
 * Singleton holder carrying nothing but its shared INSTANCE.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class Search {

    public static final Search INSTANCE = new Search();

    private Search() {
    }
}
