/*
 * Lists the device's videos, newest first, through VideoAdapter with a count line. It follows the
 * same flow as the photo gallery: onStart requests READ_EXTERNAL_STORAGE, a grant reloads
 * videoPaths from MediaStore and showVideos binds them, and a denial shows a toast. videoPaths is
 * the state handed from loading to display.
 */
package com.ralralor.mec.social.presentation.newChat.mediaGallery

import adapters.VideoAdapter
import android.Manifest
import android.content.Context
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.showToast
import databinding.FragmentMediaGalleryVideoBindingImpl as VideoGalleryBinding
import com.ralralor.mec.R.layout as Layouts
import com.ralralor.mec.R.string as Strings

class MediaGalleryVideoFragment : DataBindingFragment<VideoGalleryBinding>(Layouts.fragment_media_gallery_video) {

    private val videoAdapter: VideoAdapter by lazy { VideoAdapter() }

    /**
     * Created as a property initializer, since the Activity Result API needs registration before
     * the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            videoPaths = loadVideoPaths()
            showVideos()
        } else {
           requireContext().showToast("Permission Denied")
        }
    }

    /**
     * Filled on attach and again once the permission is granted; showVideos displays it.
     */
    private var videoPaths: List<String> = emptyList()

    private fun loadVideoPaths(): List<String> {
        val videoPaths = mutableListOf<String>()

        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        )

        // Rows come newest first by DATE_ADDED; if the resolver returns a null cursor, the loop
        // never runs and an empty list is returned.
        val cursor = requireContext().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Video.Media.DATE_ADDED + " DESC"
        )

        // Throws IllegalArgumentException when the cursor has no DATA column, and is null only
        // when the cursor itself is null.
        val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)

        while (cursor?.moveToNext() == true) {
            if (columnIndex != null) {
                val path: String = cursor.getString(columnIndex)
                videoPaths.add(path)
            }
        }

        cursor?.close()

        return videoPaths
    }


    private fun showVideos() {
        val binding = binding
        videoAdapter.submitList(videoPaths)
        binding.videoList.adapter = videoAdapter
        // With 7 paths, the string resource is formatted with "7" as its argument.
        binding.countText.text = getString(Strings.media_gallery_video_count, videoPaths.size.toString())
    }


    companion object {
        fun create() = MediaGalleryVideoFragment()
    }

    override fun onStart() {
        super.onStart()
        permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        videoPaths = loadVideoPaths()
    }
}
