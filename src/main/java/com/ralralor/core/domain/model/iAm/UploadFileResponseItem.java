package com.ralralor.core.domain.model.iAm;

import yf.c_2;

/**
 * A file record plus its owner and timestamps. Nothing is validated.
 */
public final class UploadFileResponseItem {
    @c_2("created_at")
    private String createdAt;
    @c_2("extra")
    private UploadFileResponseExtra extra;
    @c_2("file")
    private UploadFileResponseFile file;
    @c_2("id")
    private String id;
    @c_2("key")
    private String key;
    @c_2("is_private")
    private Boolean isPrivate;
    @c_2("updated_at")
    private String updatedAt;
    @c_2("user_id")
    private String userId;

    /**
     * Six of the eight parameters are strings or nullable objects. Swapped arguments of the same
     * type compile silently, so match this order.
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
     * This returns the boxed value, which can be null. Unboxing it straight to boolean then throws
     * NullPointerException.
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
