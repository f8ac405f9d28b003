/*
 * Shows PhotoBottomSheetDialogFragment and CommentBottomSheetDialogFragment from a Robolectric
 * FragmentActivity and clicks their option views through each sheet's binding. The photo sheet is
 * shown from the child manager of PhotoHostFragment, which records the picked Uri. The tests
 * answer the sheet's outgoing intent with receiveResult, then poll until the host has the image.
 * The comment sheet reports each tapped option to a CommentActionListener, which collects the
 * DotsItem values in a list in click order.
 */
package com.ralralor.core.presentation.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralralor.core.presentation.view.bottomsheet.CommentBottomSheetDialogFragment
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rn.DotsItem

/** A screen that opens the photo sheet and takes the picked image. */
class PhotoHostFragment : Fragment(), PhotoBottomSheetDialogFragment.ImagePickedListener {
    /**
     * Stays null until the sheet delivers an image; awaitPicked polls it.
     */
    var picked: Uri? = null
    override fun onImagePicked(uri: Uri) {
        picked = uri
    }
}

/** The photo sheet and the comment sheet, each shown from a host activity. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetsTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Each test gets a fresh activity, so fragments and started intents from one test don't
        // reach another.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showPhotoSheet(): Pair<PhotoHostFragment, PhotoBottomSheetDialogFragment> {
        val host = PhotoHostFragment()
        // The host is added by tag only, with no container; commitNow makes its
        // childFragmentManager usable immediately.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        // With no photo set, the sheet hides its remove option; the gallery test checks this.
        val sheet = PhotoBottomSheetDialogFragment.newInstance(hasPhotoAlreadySet = false)
        // Shown from the host's child manager, which makes the host the sheet's parent fragment;
        // in these tests the picked image arrives at host.picked.
        sheet.show(host.childFragmentManager, "photo")
        idle()
        return host to sheet
    }

    /**
     * The image is saved off the main thread, so the loop idles the looper and sleeps 20 ms per
     * round. After 10 s the !! fails the test.
     */
    private fun awaitPicked(host: PhotoHostFragment): Uri {
        val end = System.currentTimeMillis() + 10_000
        while (host.picked == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        return host.picked!!
    }

    private fun assertSavedJpeg(uri: Uri) {
        // Whatever the source, the result must be a file Uri to an existing .jpg; the gallery test
        // feeds a PNG to show it is re-saved.
        assertEquals("file", uri.scheme)
        assertTrue(File(uri.path!!).run { exists() && name.endsWith(".jpg") })
    }

    @Test
    fun pickingFromTheGalleryReturnsTheImageToTheCaller() {
        val (host, sheet) = showPhotoSheet()
        assertEquals(View.GONE, sheet.binding.textViewRemoveProfilePhoto.visibility)

        sheet.binding.textViewGallery.performClick()
        // Gives both the intent and its request code; receiveResult routes the answer back to
        // whoever started that intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val image = File(activity.cacheDir, "picked.png")
        // A real 8x8 PNG file is written to the cache, so the sheet has an actual image to read.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))

        assertSavedJpeg(awaitPicked(host))
        idle()
        // After delivering, the sheet dismisses itself: it is either being removed or no longer
        // added.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test
    fun takingAPhotoReturnsItToTheCaller() {
        // Camera permission is granted before showing the sheet, so the click goes straight to the
        // capture intent.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val (host, sheet) = showPhotoSheet()

        sheet.binding.textViewCamera.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The photo comes back as a Bitmap in the "data" extra, the form ACTION_IMAGE_CAPTURE uses
        // for a thumbnail result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))

        assertSavedJpeg(awaitPicked(host))
    }

    private fun showCommentSheet(isMine: Boolean, chosen: MutableList<DotsItem>): CommentBottomSheetDialogFragment {
        // isMine is passed as isComment. isFollowing is true, so the follow option reads
        // "Unfollow".
        val sheet = CommentBottomSheetDialogFragment.newInstance(
            isComment = isMine, isSubComment = false, isFollowing = true, isQuizReply = false
        )
        // The listener is set before show, so no click can happen without it.
        sheet.setActionListener(object : CommentBottomSheetDialogFragment.CommentActionListener {
            override fun onUserAction(userAction: DotsItem) {
                chosen += userAction
            }
        })
        sheet.show(activity.supportFragmentManager, "comment")
        idle()
        return sheet
    }

    @Test
    fun commentOptionsCallBackTheChosenAction() {
        val chosen = mutableListOf<DotsItem>()
        val sheet = showCommentSheet(isMine = false, chosen = chosen)
        with(sheet.binding) {
            assertEquals(View.GONE, textViewDelete.visibility)
            assertEquals("Unfollow", textViewFollow.text.toString())
            textViewFollow.performClick()
            textViewReport.performClick()
            textViewReply.performClick()
        }
        // Each click yields exactly one action, in click order: follow, report, then reply as a
        // new comment.
        assertEquals(listOf(DotsItem.FollowAction, DotsItem.PostReportAction, DotsItem.NewCommentAction), chosen)
    }

    @Test
    fun ownCommentOffersDeleteOnly() {
        val chosen = mutableListOf<DotsItem>()
        val sheet = showCommentSheet(isMine = true, chosen = chosen)
        with(sheet.binding) {
            // For an own comment, follow and report are hidden and delete is the only action the
            // test can take.
            assertEquals(View.GONE, textViewFollow.visibility)
            assertEquals(View.GONE, textViewReport.visibility)
            textViewDelete.performClick()
        }
        assertEquals(listOf(DotsItem.DeleteCommentAction), chosen)
    }
}
