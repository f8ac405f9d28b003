/*
 * Shows the device's images, newest first, through PhotoAdapter with a count line above the list.
 * Each time the fragment starts, it asks for READ_EXTERNAL_STORAGE. On grant, the launcher
 * callback reloads the paths from MediaStore and showPhotos binds them; on denial, a toast
 * appears. photoPaths carries the data from loading to display.
 */
package com.ralralor.mec.social.presentation.newChat.mediaGallery

import adapters.PhotoAdapter
import android.Manifest
import android.content.Context
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.showToast
import databinding.FragmentMediaGalleryPhotoBindingImpl as PhotoGalleryBinding
import com.ralralor.mec.R.layout as Layouts
import com.ralralor.mec.R.string as Strings

class MediaGalleryPhotoFragment : DataBindingFragment<PhotoGalleryBinding>(Layouts.fragment_media_gallery_photo) {

    private val photoAdapter: PhotoAdapter by lazy { PhotoAdapter().apply { setOnItemClickListener {} } }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires before launch may be called.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            photoPaths = loadPhotoPaths()
            showPhotos()
        } else {
            requireContext().showToast("Permission Denied")
        }
    }

    /**
     * Set in onAttach and again once the permission is granted, and read by showPhotos.
     */
    private var photoPaths: List<String> = emptyList()

    private fun loadPhotoPaths(): List<String> {
        val photoPaths = mutableListOf<String>()
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        // A null cursor leaves columnIndex null and skips the loop, so an empty list is returned;
        // DATE_ADDED DESC puts the newest image first.
        val cursor = requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )

        // getColumnIndexOrThrow throws IllegalArgumentException if DATA is not among the cursor's
        // columns; only that column is read below.
        val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

        while (cursor?.moveToNext() == true) {
            if (columnIndex != null) {
                val path: String = cursor.getString(columnIndex)
                photoPaths.add(path)
            }
        }

        cursor?.close()

        return photoPaths
    }



    private fun showPhotos() {
        val binding = binding
        photoAdapter.submitList(photoPaths)
        binding.photoList.run {
            setHasFixedSize(true)
            // Caches as many off-screen item views as there are photos, so with 40 paths up to 40
            // views are kept instead of being rebound when scrolled back.
            setItemViewCacheSize(photoPaths.size)
            binding.photoList.adapter = photoAdapter
        }
        binding.countText.text = getString(Strings.media_gallery_photo_count, photoPaths.size.toString())
    }

    companion object {
        fun create() = MediaGalleryPhotoFragment()
    }

    override fun onStart() {
        super.onStart()
        permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        photoPaths = loadPhotoPaths()
    }
}
