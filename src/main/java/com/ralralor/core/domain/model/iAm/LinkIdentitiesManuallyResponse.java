/*
 * Holds the list read from the "identities" key. The getter returns the stored list itself, so
 * changes to it show here, and the setter replaces the reference.
 */
package com.ralralor.core.domain.model.iAm;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class LinkIdentitiesManuallyResponse {
    @SerializedName("identities")
    private List<Identity> identities;

    public LinkIdentitiesManuallyResponse(List<Identity> identities) {
        this.identities = identities;
    }

    public final List<Identity> getIdentities() {
        return this.identities;
    }

    public final void setIdentities(List<Identity> identities) {
        this.identities = identities;
    }
}
