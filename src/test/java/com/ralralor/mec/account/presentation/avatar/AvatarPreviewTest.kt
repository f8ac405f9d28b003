/*
 * Builds the avatar preview activity from an intent that carries a picture URL on the BackendRule
 * server. It checks that the fragment received that URL as its "imageUrl" argument, then waits
 * until the picture has been loaded into the image view.
 */
package com.ralralor.mec.account.presentation.avatar

import android.content.Intent
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile picture full screen, as openImageViewer opens it. */
@RunWith(RobolectricTestRunner::class)
class AvatarPreviewTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsThePictureItIsGiven() {
        val url = backend.server.baseUrl() + "files/avatar.png"
        val intent = Intent().putExtra("imageUrl", url)
        val activity = Robolectric.buildActivity(AvatarPreviewActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as AvatarPreviewFragment
        assertEquals(url, fragment.requireArguments().getString("imageUrl"))
        // The drawable is set only once the URL has been loaded, after the activity is set up, so
        // the check polls rather than asserting once.
        awaitUntil { fragment.binding.imageViewAvatar.drawable != null }
    }
}
