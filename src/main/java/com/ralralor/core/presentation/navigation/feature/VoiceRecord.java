/*
 * Singleton holder that carries only its shared INSTANCE.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class VoiceRecord {

    public static final VoiceRecord INSTANCE = new VoiceRecord();

    private VoiceRecord() {
    }
}
