/*
 * Holds the one chatGroupId string from a response; its JSON key is camel case and matches the
 * field name exactly.
 */
package com.ralralor.core.domain.model.playmate;

import com.google.gson.annotations.SerializedName;

public final class RespondToIncomingResponse {
    @SerializedName("chatGroupId")
    private String chatGroupId;

    public RespondToIncomingResponse(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public final String getChatGroupId() {
        return this.chatGroupId;
    }

    public final void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }
}
