/*
 * Singleton holder with no members other than its INSTANCE.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class RewardDialog {

    public static final RewardDialog INSTANCE = new RewardDialog();

    private RewardDialog() {
    }
}
