/*
 * A mutable record of a playmate request returned by the server: who asked whom for which game,
 * the game mode of each side, the requester's server, whether they matched, the chat group and the
 * request and response times. Each field is read from the camel-case JSON key named in its
 * SerializedName, and every field has a plain getter and setter.
 */
package com.ralralor.core.domain.model.playmate;

import com.google.gson.annotations.SerializedName;

public final class SendPlaymateRequestResponse {
    @SerializedName("chatGroupId")
    private String chatGroupId;
    @SerializedName("gameId")
    private String gameId;
    /**
     * The record id is a boxed Integer, while user, game and chat group ids are strings.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * A boxed Boolean, so it is null when unset; its accessors are isMatched and setMatched.
     */
    @SerializedName("isMatched")
    private Boolean isMatched;
    /**
     * Both times stay raw strings with no parsing here, so ordering or comparing them needs
     * parsing elsewhere.
     */
    @SerializedName("requestTime")
    private String requestTime;
    /**
     * Game modes are stored for both sides, but a server is stored only for the requester.
     */
    @SerializedName("requestUserGameMode")
    private String requestUserGameMode;
    @SerializedName("requestUserId")
    private String requestUserId;
    @SerializedName("requestUserServer")
    private String requestUserServer;
    @SerializedName("responseTime")
    private String responseTime;
    @SerializedName("targetUserGameMode")
    private String targetUserGameMode;
    @SerializedName("targetUserId")
    private String targetUserId;

    /**
     * The eleven parameters come in this order: id, requestUserId, targetUserId, gameId,
     * isMatched, both game modes, requestUserServer, chatGroupId, requestTime and responseTime.
     * Most are adjacent Strings, so swapping any two compiles without warning.
     */
    public SendPlaymateRequestResponse(Integer id, String requestUserId, String targetUserId, String gameId, Boolean isMatched, String requestUserGameMode, String targetUserGameMode, String requestUserServer, String chatGroupId, String requestTime, String responseTime) {
        this.id = id;
        this.requestUserId = requestUserId;
        this.targetUserId = targetUserId;
        this.gameId = gameId;
        this.isMatched = isMatched;
        this.requestUserGameMode = requestUserGameMode;
        this.targetUserGameMode = targetUserGameMode;
        this.requestUserServer = requestUserServer;
        this.chatGroupId = chatGroupId;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
    }

    public final String getChatGroupId() {
        return this.chatGroupId;
    }

    public final String getGameId() {
        return this.gameId;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getRequestTime() {
        return this.requestTime;
    }

    public final String getRequestUserGameMode() {
        return this.requestUserGameMode;
    }

    public final String getRequestUserId() {
        return this.requestUserId;
    }

    public final String getRequestUserServer() {
        return this.requestUserServer;
    }

    public final String getResponseTime() {
        return this.responseTime;
    }

    public final String getTargetUserGameMode() {
        return this.targetUserGameMode;
    }

    public final String getTargetUserId() {
        return this.targetUserId;
    }

    /**
     * Returns the boxed value; a caller testing it directly in an if throws NullPointerException
     * when it is null.
     */
    public final Boolean isMatched() {
        return this.isMatched;
    }

    public final void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setMatched(Boolean isMatched) {
        this.isMatched = isMatched;
    }

    public final void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public final void setRequestUserGameMode(String requestUserGameMode) {
        this.requestUserGameMode = requestUserGameMode;
    }

    public final void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public final void setRequestUserServer(String requestUserServer) {
        this.requestUserServer = requestUserServer;
    }

    public final void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public final void setTargetUserGameMode(String targetUserGameMode) {
        this.targetUserGameMode = targetUserGameMode;
    }

    public final void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
