package com.ralralor.core.domain.model.esport;

import yf.c_2;

/**
 * Each c_2 value matches typeName. Change both together or they drift apart.
 */
public enum TournamentParticipantType {
    @c_2(value = "team")
    TEAM("team"),
    @c_2(value = "single")
    SINGLE("single");
    
    private final String typeName;

    TournamentParticipantType(String typeName) {
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
