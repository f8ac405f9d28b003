package com.ralralor.core.domain.model.esport;

import com.google.gson.annotations.SerializedName;

/**
 * Each SerializedName value matches typeName. Change both together or they drift apart.
 */
public enum TournamentParticipantType {
    @SerializedName(value = "team")
    TEAM("team"),
    @SerializedName(value = "single")
    SINGLE("single");
    
    private final String typeName;

    TournamentParticipantType(String typeName) {
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
