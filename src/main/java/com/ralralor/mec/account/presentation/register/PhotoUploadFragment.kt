/*
 * Lets the user pick a profile photo, uploads it through RegisterViewModel and then ends
 * onboarding. buttonUpload opens PhotoBottomSheetDialogFragment while no photo is uploaded, and
 * the picked image comes back through onImagePicked. That callback stores the path, starts the
 * upload and previews the image. The upload observer shows progress and errors. On success it
 * flags the upload and stores the avatar URI, so the next tap on buttonUpload, or any tap on
 * buttonSkip, runs completeUpload. The stored URI is read back when the view is rebuilt.
 */
package com.ralralor.mec.account.presentation.register

import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide as glideRequests
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUri
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.applyDataState as visibility
import com.ralralor.core.presentation.extensions.withCircleCrop
import com.ralralor.core.presentation.extensions.withDefaults as withOptions
import com.ralralor.core.presentation.extensions.withSize
import com.ralralor.core.presentation.extensions.withoutCache
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import xk.FragmentPhotoUploadBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import register.RegisterViewModel
import resources.R
import navigation.NavigationMode
import tracking.OtpAddressType

class PhotoUploadFragment : DataBindingFragment<FragmentPhotoUploadBinding>(R.layout.fragment_photo_upload), PhotoBottomSheetDialogFragment.ImagePickedListener {

  /**
   * Set only in onImagePicked; while it is null or empty, a successful upload leaves the screen
   * unchanged.
   */
  private var avatarPath: String? = null
  private val viewModel: RegisterViewModel by viewModel()

  override val contentTitleRes: Int = R.string.account_title_photo_upload
  override val navigationMode: NavigationMode = NavigationMode.ROOT

  override fun onPreViewCreated() {
    super.onPreViewCreated()
    // Restores an avatar already uploaded in this view model, using the URI set in the success
    // branch of onPostViewCreated.
    if (viewModel.getAvatarUri() != null) {
      val context = binding.imageviewUploadAvatar.context
      val request = context.glideRequests()
        .loadUri(viewModel.getAvatarUri())
        .withOptions()
        .withCircleCrop()
        .withoutCache()
        .withSize()
      request.loadInto(binding.imageviewUploadAvatar)
    }
    // buttonUpload opens the picker until the upload succeeds, and ends onboarding afterwards;
    // buttonSkip always ends it.
    binding.buttonUpload.setOnClickListener { onAvatarClick(it) }
    binding.buttonSkip.setOnClickListener { onUploadClick(it) }
    binding.textViewDescription.text = context?.getString(R.string.account_desc_photo_upload)
  }

  override fun onPostViewCreated() {
    super.onPostViewCreated()
    // Every state goes to the progress bar first, then Fail shows the error and Success updates
    // the screen.
    viewModel.getUploadFileResponse().observe(viewLifecycleOwner) {
      binding.progressBarUpload.visibility(it)
      if (it is DataHolder.Fail) {
        showError(it.e)
      }
      if (it is DataHolder.Success) {
        if (!avatarPath.isNullOrEmpty()) {
          // Disables the avatar view once the photo is uploaded, and points the button at
          // continue.
          binding.imageviewUploadAvatar.isEnabled = false
          viewModel.setPhotoUploaded(true)
          binding.buttonUpload.text = resources.getString(R.string.account_action_continue)
          // The URI is parsed from the path string taken from the picked Uri, not from the picked
          // Uri itself.
          viewModel.setAvatarUri(Uri.parse(avatarPath))
        }
      }
    }
  }

  override fun onImagePicked(imageUri: Uri) {
    avatarPath = imageUri?.path
    // A missing path is sent as an empty string, so avatarPath is empty and the success branch
    // skips its updates.
    viewModel.uploadFile(avatarPath ?: "", "profile")
    // Preview appears at once, before the upload finishes.
    showAvatar(imageUri!!)
  }

  private fun onAvatarClick(view: View) {
    // Only an explicit false opens the picker; any other result ends onboarding.
    if (viewModel.isPhotoUploaded() == false) {
      PhotoBottomSheetDialogFragment.newInstance(true)
        .show(
          childFragmentManager,
          "PhotoBottomSheetDialog"
        )
    } else {
      completeUpload()
    }
  }

  private fun onUploadClick(view: View) {
    completeUpload()
  }

  /**
   * Shows a toast and finishes this activity and those below it in the task. It then calls
   * onboardingCompleted with clearTask and tracks PhotoUploaded with the sign-up source and the
   * photo_upload type name. A missing user gives a null mobile.
   */
  private fun completeUpload() {
    context?.showToast(getString(R.string.account_success_message_login))

    activity?.let { ActivityCompat.finishAffinity(it) }

    navigationController.onboardingCompleted(clearTask = true)
    AnalyticsEvents.Event.PhotoUploaded().withAttributes(viewModel.getSignUpSource(),
      OtpAddressType.photo_upload.name,
      Session.provideUser()?.userData?.mobileInCleverTapFormat()).track()
  }

  /**
   * Unlike the restore in onPreViewCreated, this request has no circle crop and no withoutCache
   * call.
   */
  private fun showAvatar(imageUri: Uri) {
    val context = binding.imageviewUploadAvatar.context
    val request = context.glideRequests()
      .loadUri(imageUri)
      .withSize()
      .withOptions()
    request.loadInto(binding.imageviewUploadAvatar)
  }

  companion object {
    fun create() = PhotoUploadFragment()
  }
}
