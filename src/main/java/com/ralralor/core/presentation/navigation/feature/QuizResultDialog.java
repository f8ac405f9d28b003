/*
 * Singleton holder exposing only its shared INSTANCE field.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class QuizResultDialog {

    public static final QuizResultDialog INSTANCE = new QuizResultDialog();

    private QuizResultDialog() {
    }
}
