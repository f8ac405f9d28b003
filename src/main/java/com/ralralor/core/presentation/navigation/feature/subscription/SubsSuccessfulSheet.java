/*
 * Singleton handle for the subscription-success sheet; it carries no arguments or state.
 */
package com.ralralor.core.presentation.navigation.feature.subscription;

public final class SubsSuccessfulSheet {
    public static final SubsSuccessfulSheet INSTANCE = new SubsSuccessfulSheet();

    private SubsSuccessfulSheet() {
    }
}
