/*
 * Signs in user 7 and opens the gallery preview on two pictures from the server, with start page 1
 * and the own-profile flag set. It checks the page count, the current page and the visible
 * add/remove bar. Tapping add opens the photo picker sheet, and picking a temporary file uploads
 * it. The test then waits until the server lists the upload in the user's gallery and the pager
 * shows three pages, with the new picture as page 0.
 */
package com.ralralor.mec.account.presentation.galleryPreview

import android.net.Uri
import android.view.View
import com.ralralor.core.presentation.navigation.feature.GalleryPreview
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The gallery preview (Feature GalleryPreview): the pictures, and on one's own profile a new one uploaded to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GalleryPreviewTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsThePicturesAndAddsAnUploadedOneFirst() {
        backend.server.signIn("gamer7", "secret7", 7)
        val urls = listOf(backend.server.baseUrl() + "files/a.png", backend.server.baseUrl() + "files/b.png")
        val activity = Robolectric.buildActivity(GalleryPreviewActivity::class.java, GalleryPreview.createIntent(1, urls, true)).setup().get()
        val preview = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ImagePreviewFragment
        assertEquals(2, preview.binding.pager.adapter!!.count)
        assertEquals(1, preview.binding.pager.currentItem)
        assertEquals(View.VISIBLE, preview.binding.addRemoveContainer.visibility)

        preview.binding.addPhotoButton.performClick()
        // Idling lets the picker sheet's fragment transaction commit, so it can be found by its
        // tag.
        ShadowLooper.idleMainLooper()
        val picker = preview.childFragmentManager.findFragmentByTag("PhotoBottomSheetDialog") as PhotoBottomSheetDialogFragment
        // The file holds 64 bytes of values 0 to 63, which is enough content for an upload here.
        val picture = File.createTempFile("gallery", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        picker.onImageSelected(Uri.fromFile(picture))
        awaitUntil { backend.server.user("gamer7")!!.has("gallery") }
        val uploaded = backend.server.user("gamer7")!!.getAsJsonArray("gallery")[0].asString
        // The stored URL sits under files/7/, where 7 is the user id passed to signIn above.
        assertTrue(uploaded.startsWith(backend.server.baseUrl() + "files/7/"))
        awaitUntil { preview.binding.pager.adapter!!.count == 3 && preview.binding.pager.currentItem == 0 }
    }
}
