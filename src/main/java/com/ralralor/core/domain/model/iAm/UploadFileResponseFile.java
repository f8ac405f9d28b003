/*
 * A mutable holder for one uploaded file's id, hash, filename and nested metadata. Each field is
 * read from the JSON key named in its SerializedName, and every field has a plain getter and
 * setter.
 */
package com.ralralor.core.domain.model.iAm;

import com.google.gson.annotations.SerializedName;

public final class UploadFileResponseFile {
    @SerializedName("filename")
    private String filename;
    @SerializedName("hash")
    private String hash;
    @SerializedName("id")
    private String id;
    @SerializedName("meta")
    private UploadFileResponseMeta meta;

    /**
     * The constructor takes id, hash, filename, meta, which is not field order; the three adjacent
     * String parameters let swapped arguments compile unnoticed.
     */
    public UploadFileResponseFile(String id, String hash, String filename, UploadFileResponseMeta meta) {
        this.id = id;
        this.hash = hash;
        this.filename = filename;
        this.meta = meta;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final String getHash() {
        return this.hash;
    }

    public final String getId() {
        return this.id;
    }

    public final UploadFileResponseMeta getMeta() {
        return this.meta;
    }

    public final void setFilename(String filename) {
        this.filename = filename;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMeta(UploadFileResponseMeta meta) {
        this.meta = meta;
    }
}
