/*
 * Provides the fragment this single-fragment activity shows: a video player fragment created
 * through its factory from a product video taken out of the launching intent's extras.
 */
package com.ralralor.core.presentation.activity.player;

import base.SingleFragmentActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralralor.core.domain.model.shop.ProductMedia;

public final class VideoPlayerActivity extends SingleFragmentActivity {

  @Override
  public Fragment createFragment() {
    VideoPlayerFragment.Factory factory = VideoPlayerFragment.Factory;

    Bundle bundle;
    Intent intent = getIntent();
    // If either the intent or its extras bundle is missing, the video is null, and the factory is
    // called with null.
    ProductMedia.ProductVideo video = (intent != null && (bundle = intent.getExtras()) != null) ?
      (ProductMedia.ProductVideo) bundle.getParcelable("bundle_video_media_player") : null;

    return factory.newInstance(video);
  }
}
