/*
 * Singleton handle for the subscription cancellation instructions sheet; it holds no state or
 * arguments.
 */
package com.ralralor.core.presentation.navigation.feature.subscription;

public final class SubsCancellationInstructionsSheet {
    public static final SubsCancellationInstructionsSheet INSTANCE = new SubsCancellationInstructionsSheet();

    private SubsCancellationInstructionsSheet() {
    }
}
