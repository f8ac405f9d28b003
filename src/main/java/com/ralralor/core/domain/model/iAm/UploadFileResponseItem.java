/*
 * A mutable record of one uploaded item as JSON returns it: ids, the storage key, a privacy flag,
 * timestamps, an empty extra object and the nested file. The nested file in turn holds
 * UploadFileResponseMeta, so a file URL is read through getFile, then getMeta, then getUrl, with a
 * null possible at each step.
 */
package com.ralralor.core.domain.model.iAm;

import com.google.gson.annotations.SerializedName;

public final class UploadFileResponseItem {
    /**
     * Timestamps stay raw strings; nothing parses them here, so format checks fall to the caller.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("extra")
    private UploadFileResponseExtra extra;
    @SerializedName("file")
    private UploadFileResponseFile file;
    @SerializedName("id")
    private String id;
    @SerializedName("key")
    private String key;
    /**
     * Boxed Boolean, so the flag may be null; unboxing it in a condition then throws.
     */
    @SerializedName("is_private")
    private Boolean isPrivate;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private String userId;

    /**
     * Argument order differs from field order: isPrivate comes after key, and extra before file.
     */
    public UploadFileResponseItem(String id, String userId, String key, Boolean isPrivate, UploadFileResponseExtra extra, UploadFileResponseFile file, String createdAt, String updatedAt) {
        this.id = id;
        this.userId = userId;
        this.key = key;
        this.isPrivate = isPrivate;
        this.extra = extra;
        this.file = file;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final UploadFileResponseExtra getExtra() {
        return this.extra;
    }

    public final UploadFileResponseFile getFile() {
        return this.file;
    }

    public final String getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Named isPrivate, paired with the setter setPrivate; it returns the boxed value, which may be
     * null.
     */
    public final Boolean isPrivate() {
        return this.isPrivate;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public final void setExtra(UploadFileResponseExtra extra) {
        this.extra = extra;
    }

    public final void setFile(UploadFileResponseFile file) {
        this.file = file;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public final void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
