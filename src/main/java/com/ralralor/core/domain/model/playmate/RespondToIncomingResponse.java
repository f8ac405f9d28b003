package com.ralralor.core.domain.model.playmate;

import yf.c_2;

/**
 * Holds only the chat group id, which may be null.
 */
public final class RespondToIncomingResponse {
    @c_2("chatGroupId")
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
