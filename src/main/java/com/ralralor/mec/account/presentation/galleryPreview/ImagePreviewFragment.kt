/*
 * Shows a paged, full-screen preview of image URLs, opening at a given position, with a tab
 * indicator. For the user's own profile, it offers an add-photo sheet. A picked image puts an
 * empty-string placeholder at index 0 of imageUrls, rebuilds the pager there and starts an upload.
 * The upload result then either removes the placeholder or replaces it with the returned URL. Each
 * change to the list or position goes through setupPager, which rebuilds the adapter.
 */
package com.ralralor.mec.account.presentation.galleryPreview

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import com.ralralor.mec.account.R
import fl.DepthPageTransformer
import fl.ImagePagerAdapter
import fl.ImagePreviewViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import xk.ImagePreviewBinding

class ImagePreviewFragment :
    DataBindingFragment<ImagePreviewBinding>(R.layout.f_image_preview),
    PhotoBottomSheetDialogFragment.ImagePickedListener {

    companion object {
        /**
         * All three values travel in the arguments bundle; onCreate reads them back.
         */
        fun newInstance(
            imagesUrls: ArrayList<String>,
            initialPos: Int,
            isOwnProfile: Boolean
        ): ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            val bundle = Bundle().apply {
                putStringArrayList(IMAGES_URL, imagesUrls)
                putInt(INITIAL_POS, initialPos)
                putBoolean(IS_OWN_PROFILE, isOwnProfile)
            }
            fragment.arguments = bundle
            return fragment
        }

        private const val IMAGES_URL = "images_urls"
        private const val INITIAL_POS = "initial_pos"
        private const val IS_OWN_PROFILE = "is_own_profile"
    }

    private val viewModel: ImagePreviewViewModel by viewModel()
    /**
     * Changed in place: index 0 holds "" while an upload is pending.
     */
    private var imageUrls: ArrayList<String>? = null
    /**
     * Set only from arguments, where a missing key reads as 0. Without arguments it stays null and
     * setupPager's !! throws, so the fragment must be created through newInstance.
     */
    private var initialPosition: Int? = null
    private var isOwnProfile: Boolean = false

    /**
     * Assigned in setupPager, which onViewCreated always calls, so onDestroyView can release it.
     */
    private lateinit var pagerAdapter: ImagePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageUrls = it.getStringArrayList(IMAGES_URL)
            initialPosition = it.getInt(INITIAL_POS)
            isOwnProfile = it.getBoolean(IS_OWN_PROFILE)
        }
    }

    private fun setupPager() {
        binding.pager.setPageTransformer(true, DepthPageTransformer())
        // Builds a new adapter over the current list on each call, so inserts and removals show
        // up. A null list gives an empty pager.
        pagerAdapter = ImagePagerAdapter(requireActivity(), imageUrls ?: ArrayList<String>())
        binding.pager.adapter = pagerAdapter
        binding.pager.setCurrentItem(initialPosition!!)
        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.show()
        binding.tabLayout.show()
        // Only a list of exactly one image hides the tabs.
        if (imageUrls?.size == 1) {
            binding.tabLayout.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagerAdapter.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
        // The add/remove controls are shown only for the user's own profile.
        if (isOwnProfile) {
            binding.addRemoveContainer.show()
        }
        binding.closeButton.setOnClickListener {
        }
        binding.addPhotoButton.setOnClickListener {
            val imagePickerBottomSheet = PhotoBottomSheetDialogFragment.newInstance()
            // The sheet is shown through the child fragment manager under the tag
            // "PhotoBottomSheetDialog".
            imagePickerBottomSheet.show(childFragmentManager, "PhotoBottomSheetDialog")
        }
    }

    /**
     * Example: [a, b] becomes ["", a, b], the pager is rebuilt at page 0, and the Uri's path is
     * uploaded as "gallery". A null path is sent as "".
     */
    override fun onImagePicked(uri: Uri) {
        uri.let {
            binding.pager.hide()
            binding.tabLayout.hide()
            imageUrls?.add(0, "")
            initialPosition = 0
            setupPager()
            viewModel.uploadImage(it.path ?: "", "gallery")
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Loading results are ignored. On Fail with a pending placeholder, ["", a, b] goes back to
        // [a, b]. On Success with data [u, …], ["", a] becomes [u, a], using the first returned
        // URL or "" if it is null.
        viewModel.uploadResult().observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Fail) {
                showError(holder.e)
                if (imageUrls?.firstOrNull() == "") {
                    binding.pager.hide()
                    binding.tabLayout.hide()
                    imageUrls?.removeAt(0)
                    initialPosition = 0
                    setupPager()
                }
            } else if (holder is DataHolder.Success) {
                holder.data?.let {
                    binding.pager.hide()
                    binding.tabLayout.hide()
                    imageUrls?.removeAt(0)
                    imageUrls?.add(0, it[0].url.orEmpty())
                    initialPosition = 0
                    setupPager()
                }
            }
        }
    }

}
