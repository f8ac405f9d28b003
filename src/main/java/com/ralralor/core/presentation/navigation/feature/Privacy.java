/*
 * Singleton holder whose only member is the shared INSTANCE.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class Privacy {

    public static final Privacy INSTANCE = new Privacy();

    private Privacy() {
    }
}
