package com.ralralor.core.domain.model.playmate;

/**
 * Shared default filter entries. Every getter call returns the same object, so a change made
 * through one caller is seen by all.
 */
public final class PlaymateFilterItemKt {
    /**
     * The id "any" stands apart from its display label "Any".
     */
    private static final PlaymateFilterItem defaultLanguageSelection = new PlaymateFilterItem("any", "Any", null);
    /**
     * The id "0" stands for all game modes.
     */
    private static final PlaymateFilterItem defaultGameModeSelection = new PlaymateFilterItem("0", "All Game Modes", null);

    public static final PlaymateFilterItem getDefaultGameModeSelection() {
        return defaultGameModeSelection;
    }

    public static final PlaymateFilterItem getDefaultLanguageSelection() {
        return defaultLanguageSelection;
    }
}
