/*
 * Builds an ImagePreviewFragment from three intent extras: the image list, the selected position,
 * and whether the profile is the user's own.
 */
package com.ralralor.mec.account.presentation.galleryPreview;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GalleryPreviewActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        ImagePreviewFragment.Companion companion = ImagePreviewFragment.Companion;
        Intent intent = getIntent();
        Bundle extras;
        List<String> stringArrayList = intent == null || (extras = intent.getExtras()) == null ? null : extras.getStringArrayList("images_list");
        // A missing intent, extras bundle or "images_list" extra yields an empty list.
        List images = stringArrayList == null ? Collections.emptyList() : stringArrayList;
        // The fragment gets its own ArrayList copy rather than the bundle's list.
        ArrayList arrayList = new ArrayList(images);
        Intent intent2 = getIntent();
        // Without extras the position is 0, and getInt also returns 0 when the key is absent.
        int selectedPosition = intent2 == null || (extras = intent2.getExtras()) == null ? 0 : extras.getInt("selected_position");
        Intent intent3 = getIntent();
        // "is_own_profile" is false unless the extra is present and set.
        return companion.newInstance(arrayList, selectedPosition, intent3 != null && (extras = intent3.getExtras()) != null && extras.getBoolean("is_own_profile", false));
    }
}
