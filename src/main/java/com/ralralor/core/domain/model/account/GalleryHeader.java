package com.ralralor.core.domain.model.account;

/**
 * Single shared header entry for a gallery list.
 */
public final class GalleryHeader extends GalleryItem {

    /**
     * The private constructor keeps this the only instance, so identity comparison works.
     */
    public static final GalleryHeader INSTANCE = new GalleryHeader();

    private GalleryHeader() {
        // The header carries no item data, so null is passed up.
        super(null);
    }
}
