/*
 * Pairs each of three constants with a fixed route string that getRoute returns unchanged; for
 * example, PROFILE yields "others_profile", not its name.
 */
package com.ralralor.core.domain.model.account;

public enum GameStatsNavRoute {
    PLAYMATE("playmate"),
    PROFILE("others_profile"),
    GAME_CONNECTION("game_connection");

    private final String route;

    GameStatsNavRoute(String route) {
        this.route = route;
    }

    public final String getRoute() {
        return route;
    }
}
