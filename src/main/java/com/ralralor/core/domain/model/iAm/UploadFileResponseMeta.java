/*
 * Describes a stored file: its MIME type, original name, size, URL and thumbnail object. Each
 * field is read from the JSON key named in its SerializedName and can be replaced through its
 * setter.
 */
package com.ralralor.core.domain.model.iAm;

import com.google.gson.annotations.SerializedName;

public final class UploadFileResponseMeta {
    @SerializedName("mime")
    private String mime;
    @SerializedName("original_filename")
    private String originalFilename;
    /**
     * A boxed Integer, so it may be null, and it cannot hold values above 2147483647.
     */
    @SerializedName("size")
    private Integer size;
    @SerializedName("url")
    private String url;
    /**
     * Holds an UploadFileResponseUrlThumbs, which declares no fields, so thumbnail data from
     * "url_thumbs" is dropped.
     */
    @SerializedName("url_thumbs")
    private UploadFileResponseUrlThumbs urlThumbs;

    /**
     * Arguments follow field order: mime, originalFilename, size, url, urlThumbs.
     */
    public UploadFileResponseMeta(String mime, String originalFilename, Integer size, String url, UploadFileResponseUrlThumbs urlThumbs) {
        this.mime = mime;
        this.originalFilename = originalFilename;
        this.size = size;
        this.url = url;
        this.urlThumbs = urlThumbs;
    }

    public final String getMime() {
        return this.mime;
    }

    public final String getOriginalFilename() {
        return this.originalFilename;
    }

    public final Integer getSize() {
        return this.size;
    }

    public final String getUrl() {
        return this.url;
    }

    public final UploadFileResponseUrlThumbs getUrlThumbs() {
        return this.urlThumbs;
    }

    public final void setMime(String mime) {
        this.mime = mime;
    }

    public final void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }

    public final void setSize(Integer size) {
        this.size = size;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUrlThumbs(UploadFileResponseUrlThumbs urlThumbs) {
        this.urlThumbs = urlThumbs;
    }
}
