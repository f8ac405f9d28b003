/*
 * Builds an AvatarPreviewFragment from the launching intent's "imageUrl" extra.
 */
package com.ralralor.mec.account.presentation.avatar;

import base.BaseActivity;

import android.content.Intent;
import android.os.BaseBundle;

public final class AvatarPreviewActivity extends BaseActivity {
    @Override
    public AvatarPreviewFragment createFragment() {
        AvatarPreviewFragment.Companion companion = AvatarPreviewFragment.Companion;
        Intent intent = getIntent();
        BaseBundle extras;
        // A missing intent, extras bundle or imageUrl extra each become an empty string, so the
        // fragment never receives null.
        String string = intent == null || (extras = intent.getExtras()) == null ? null : extras.getString("imageUrl");
        return companion.newInstance(string == null ? "" : string);
    }
}
