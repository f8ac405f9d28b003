/*
 * Labels a game statistic as a plain number or a percentage; each constant keeps a lowercase name
 * returned by its getter.
 */
package com.ralralor.core.domain.model.playmate.user_game_data;

public enum GameStatisticType {
    NUMBER(
        "number"
    ), PERCENTAGE(
        "percentage"
    );

    private final String typeName;

    GameStatisticType(String typeName) {
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
