/*
 * Runs a screen for composing a community post: the user types text, can search users with "@"
 * plus three characters and pick one from a popup, can attach photos through a bottom sheet, and
 * submits through a rule check. The post button leads to onRulesClick, which runs
 * checkRulesViolations and then either shows a rules sheet (submission resumes in onRulesAccepted)
 * or calls submitPost. With photos attached, submitPost uploads each path, and the upload observer
 * counts pendingUploads down to zero before calling createPost with the collected selectedMedia.
 * The hashtag and mention rule lists are reloaded on each resume, and they must arrive before a
 * check can pass. A successful create broadcasts, logs analytics and navigates back.
 */
package com.ralralor.mec.social.presentation.post.create

import analytics.AnalyticsScreen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SearchChannelType as FeedChannelType
import com.ralralor.core.domain.model.social.SocialMedia
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.applyCenterCrop
import com.ralralor.core.presentation.extensions.applyPlaceholder
import com.ralralor.core.presentation.extensions.colored
import com.ralralor.core.presentation.extensions.onTextChanged as doOnTextChanged
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.loadAsImage
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.locationName
import com.ralralor.core.presentation.extensions.hideView as makeInvisible
import com.ralralor.core.presentation.extensions.onTextChanged
import com.ralralor.core.presentation.extensions.setActive
import com.ralralor.core.presentation.extensions.setUp as setUpRecyclerView
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showKeyboard
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.showToast as toast
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import com.ralralor.mec.social.presentation.view.ruleview.Rule
import com.ralralor.mec.social.presentation.view.ruleview.RulesBottomSheetDialogFragment
import databinding.ActionsBinding
import databinding.ContentBinding
import databinding.HeaderBinding
import databinding.MentionsBinding
import databinding.FragmentNewPostBindingImpl as SocialNewPostBinding
import errors.ApiErrorResult as ErrorResponseWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import media.PickImage
import newpost.MentionsAdapter
import newpost.PostPreviewViewModel
import newpost.UploadItem
import newpost.UploadType
import newpost.UploadsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import rules.findHashTagViolations
import rules.findMentionViolations

class SocialNewPostFragment : DataBindingFragment<SocialNewPostBinding>(R.layout.fragment_new_post), PhotoBottomSheetDialogFragment.Listener, RulesBottomSheetDialogFragment.Listener {

    companion object {
        /**
         * Packs the inputs under the bundle keys that onCreate reads back; channelSelectedTab may
         * be null here.
         */
        fun newInstance(gameCode: String, gameName: String, gameType: String, channelSelectedTab: String?, photoUpload: Boolean): SocialNewPostFragment {
            return SocialNewPostFragment().apply {
                arguments = Bundle().apply {
                    putString("game_code", gameCode)
                    putString("game_name", gameName)
                    putString("game_type", gameType)
                    putString("channel_selected_tab", channelSelectedTab)
                    putBoolean("photo_upload", photoUpload)
                }
            }
        }
    }

    /**
     * These sub-bindings stay null until initView copies them from binding, so every use goes
     * through safe calls.
     */
    private var contentBinding: ContentBinding? = null
    private var actionsBinding: ActionsBinding? = null
    private var headerBinding: HeaderBinding? = null
    private var mentionsBinding: MentionsBinding? = null

    private val viewModel: PostPreviewViewModel by viewModel()
    private val mentionsAdapter: MentionsAdapter by lazy {
        MentionsAdapter {
            contentBinding?.editTextPost?.run {
                text?.delete(text.toString().lastIndexOf("@$mentionQuery"), text.toString().length)
                append("@$it".colored(requireContext(), R.color.communityMentionColor))
            }
            mentionsPopup?.dismiss()
        }
    }

    /**
     * Holds the three characters after the last "@" that triggered the latest user search; the
     * adapter uses it to find the text to replace.
     */
    private var mentionQuery: String? = null

    /**
     * Replaced by a new PopupWindow each time openMentionPopup runs.
     */
    private var mentionsPopup: PopupWindow? = null

    //input
    private var gameCode: String? = null
    private var gameName: String? = null
    private var gameType: String? = null
    private var channelSelectedTab: String? = null
    /**
     * When true, initView clicks the camera button so the photo picker opens as soon as the screen
     * starts.
     */
    private var isPhotoUpload: Boolean? = null

    /**
     * Captured in submitPost so that the delayed createPost after uploads and the success
     * analytics use the checkbox state from submit time.
     */
    private var shareChecked: Boolean? = null

    /**
     * Local file paths of the picked photos; their count decides whether submitPost uploads first.
     */
    private val selectedImagePaths = mutableListOf<String>()
    /**
     * Filled only from successful upload results and cleared at the start of each photo submit.
     */
    private val selectedMedia = mutableListOf<SocialMedia>()
    /**
     * Raised per picked photo and lowered per deleted one, then reset to the path count in
     * submitPost and counted down by upload successes.
     */
    private var pendingUploads = 0

    private fun setupMentionInput() {
        contentBinding?.editTextPost?.run {
            doOnTextChanged { input ->
                if (input.contains("@") && input.substring(input.lastIndexOf("@"), input.length).length == 4) {
                    this@SocialNewPostFragment.hideKeyboard()
                    mentionsPopup?.dismiss()
                    mentionQuery = input.substring(input.lastIndexOf("@") + 1, input.length)
                    viewModel.searchUsers(mentionQuery)
                }
            }
            // Shows the post button when the text is not blank or at least one photo path is held.
            onTextChanged { inputText ->
                actionsBinding?.imageViewPost?.setVisible((inputText.isEmpty() || inputText.isBlank()).not() || selectedImagePaths.isNotEmpty())
            }
        }
    }

    /**
     * Attaches the photo upload adapter to the uploads list.
     */
    private fun setupMentionList() {
        binding.recyclerViewUploads.adapter = imageAdapter
    }

    /**
     * Makes the text layout visible again before opening the picker; the chosen image returns
     * through onPhotoSelected.
     */
    private fun showPhotoPicker() {
        contentBinding?.root?.show()
        mentionsBinding?.root?.hide()

        PhotoBottomSheetDialogFragment.newInstance().show(childFragmentManager, "PhotoBottomSheetDialog")
    }

    private fun onPhotoButtonClick(v: View) = showPhotoPicker()

    /**
     * Created at property initialization, so it already exists when initView attaches it. Delete
     * lowers the counter and drops the path, keeping both in step with onPhotoSelected.
     */
    private val imageAdapter = UploadsAdapter(addClick = {
        showPhotoPicker()
    }, deleteItem = {
        --pendingUploads
        selectedImagePaths.remove(it.path!!)
        if (selectedImagePaths.count() == 0 && contentBinding?.editTextPost?.text.isNullOrBlank()) {
            // Removing the last photo hides the post button when the text is blank.
            actionsBinding?.imageViewPost?.visibility = View.GONE
        }
    })

    /**
     * Swaps the text layout for the tag and location layout.
     */
    private fun onMentionButtonClick(v: View) {
        contentBinding?.root?.hide()
        mentionsBinding?.root?.show()
    }

    /**
     * Swaps back and appends whatever was typed in the tag field to the post text.
     */
    private fun onBackToPostClick(v: View) {
        contentBinding?.root?.show()
        mentionsBinding?.root?.hide()
        appendSelectedTag()
    }

    /**
     * Fills the location label from the context's locationName extension.
     */
    private fun onLocationClick(v: View) {
        mentionsBinding?.textViewLocation?.text = context?.locationName()
    }

    /**
     * Proceeds only when no rule is broken. The rules sheet is chosen by gameType and, for
     * tournaments, by the "tournaments_head2head" code. If showIfNeeded returns true, the sheet is
     * shown and submitting waits for onRulesAccepted; if it returns false, the post is submitted
     * at once. For any other gameType, neither branch runs.
     */
    private fun onRulesClick(v: View) {
        if (checkRulesViolations()) {
            when {
                gameType == FeedChannelType.Social.name -> {
                    if (Rule.Social().showIfNeeded(childFragmentManager)) {
                        return
                    } else {
                        submitPost()
                    }
                }
                gameType == FeedChannelType.Tournament.name -> {
                    when {
                        gameCode == "tournaments_head2head" -> {
                            if (Rule.TournamentHeadToHead().showIfNeeded(childFragmentManager)) {
                                return
                            } else {
                                submitPost()
                            }
                        }
                        else -> {
                            if (Rule.Tournament().showIfNeeded(childFragmentManager)) {
                                return
                            } else {
                                submitPost()
                            }
                        }
                    }
                }
            }
        }
    }

    // Returns true when no rule is broken; a rule list that is not loaded counts as broken
    private fun checkRulesViolations(): Boolean {
        // While either list is still null, the check fails with no matches. If the text has two
        // matches, a and b, the error text gets "a, b", because joinToString uses ", " between
        // items. The same string is passed to postCreated for violation analytics.
        val hashTags = viewModel.getHashTags()
        val hashTagMatches = hashTags?.let { findHashTagViolations(contentBinding?.editTextPost?.text.toString(), it).toList() } ?: emptyList()
        val hashTagViolations = hashTags == null || hashTagMatches.isNotEmpty()
        val mentions = viewModel.getMentions()
        val mentionMatches = mentions?.let { findMentionViolations(contentBinding?.editTextPost?.text.toString(), it).toList() } ?: emptyList()
        val mentionViolations = mentions == null || mentionMatches.isNotEmpty()
        return if (hashTagViolations || mentionViolations) {
            (hashTagMatches + mentionMatches).joinToString { it }.let { violations ->
                contentBinding?.textViewRulesError?.run {
                    show()
                    text = requireContext().getString(R.string.error_violate_rules, violations)
                }
                postCreated(violations)
                false
            }
        } else true
    }

    /**
     * Without photos, the post is created at once with the current selectedMedia. With photos, it
     * only starts the uploads, and the uploadMediaResult observer calls createPost after the last
     * one succeeds.
     */
    private fun submitPost() {
        shareChecked = actionsBinding?.checkBoxShare?.isChecked
        if (selectedImagePaths.isNotEmpty()) {
            pendingUploads = selectedImagePaths.size
            selectedMedia.clear()
            selectedImagePaths.forEach {
                viewModel.uploadMedia(it)
            }
        } else {
            // A null gameCode stays null, any code starting with "user_" becomes "timeline_la3eb",
            // and other codes pass through unchanged.
            val code = gameCode?.run {
                if (gameCode!!.startsWith("user_")) "timeline_la3eb" else gameCode
            }
            viewModel.createPost(code, contentBinding?.editTextPost?.text.toString(), selectedMedia, shareChecked)
        }
    }

    private fun updateSubmitButton(isButtonActive: Boolean?) {
        // Toggles the post button's active state; it is turned off while a create request is
        // loading.
        actionsBinding?.imageViewPost?.setActive(isButtonActive)
    }

    /**
     * Sets the title and close action, then fills the name and picture from the session user when
     * one is present.
     */
    private fun bindHeader() {
        headerBinding?.run {
            textViewTitle.text = getString(R.string.social_lbl_post)
            imageViewClose.setOnClickListener(::onCloseClick)
            Session.provideUserData()?.run {
                textViewUsername.text = customAttributes?.username
                imageViewUserProfile.context?.glide()?.loadAsImage(profilePicture)?.applyCenterCrop()?.applyPlaceholder()?.loadInto(imageViewUserProfile)
            }
        }
    }

    /**
     * Navigates back and hides the keyboard.
     */
    private fun onCloseClick(v: View) {
        navigator.goBack()
        activity?.hideKeyboard()
    }

    /**
     * Returns the same title string that bindHeader puts in the header.
     */
    fun getTitleRes() = R.string.social_lbl_post

    override val contentTitleRes get() = getTitleRes()

    /**
     * The sub-bindings must be assigned before the setup calls below, because those calls reach
     * the views through them.
     */
    override fun initView() {
        super.initView()
        activity?.showKeyboard()
        contentBinding = binding.layoutContent
        actionsBinding = binding.layoutActionsBottom
        mentionsBinding = binding.layoutMentions
        bindHeader()
        setupMentionInput()
        setupMentionList()
        actionsBinding?.imageViewCamera?.setOnClickListener(::onPhotoButtonClick)
        actionsBinding?.imageViewMention?.setOnClickListener(::onMentionButtonClick)
        mentionsBinding?.buttonDone?.setOnClickListener(::onBackToPostClick)
        mentionsBinding?.buttonLocation?.setOnClickListener(::onLocationClick)
        actionsBinding?.imageViewPost?.setOnClickListener(::onRulesClick)

        // Show the keyboard for the post input after a short delay
        lifecycleScope.launch {
            delay(200)
            contentBinding?.editTextPost?.showKeyboard(requireActivity())
        }
        // Runs showPhotoPicker through the camera button's click listener set above.
        if (isPhotoUpload == true) {
            actionsBinding?.imageViewCamera?.performClick()
        }
    }

    /**
     * All five observers share one progress bar, and each one shows it only while its own result
     * is loading.
     */
    override fun observeData() {
        super.observeData()
        with(binding.progressBar) {
            // On failure, a 403 API error and a too-many-requests error each get their own toast,
            // and everything else goes to handleError. On success, the observer sends the
            // post-added broadcast and logs Social or generic analytics. If the code is "user_"
            // plus the current user id, it also sets RESULT_OK with the upload flag on the
            // navigator's activity, then goes back.
            viewModel.createPostResult().observe(viewLifecycleOwner, Observer {
                setVisible(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> updateSubmitButton(false)
                    is DataHolder.Fail -> {
                        updateSubmitButton(true)
                        when {
                            it.e.asApiError()?.errorCode == 403 -> requireContext().showToast(getString(R.string.core_error_message_not_permitted), Toast.LENGTH_SHORT)
                            it.e is ErrorResponseWrapper.TooManyRequestsError -> requireContext().showToast(getString(R.string.social_error_too_many_post_request), Toast.LENGTH_LONG)
                            else -> handleError(it.e)
                        }
                    }
                    is DataHolder.Success -> {
                        updateSubmitButton(true)
                        requireActivity().sendBroadcast(
                                Intent("com.ralralor.core.presentation.BROADCAST_POST_ADD")
                        )
                        when {
                            gameType == FeedChannelType.Social.name -> AnalyticsEvents.Community.PostCreated().logSocial(gameCode, AnalyticsScreen.post_create.name, shareChecked).send()
                            else -> AnalyticsEvents.Community.PostCreated().log(gameCode, AnalyticsScreen.post_create.name, shareChecked).send()
                        }
                        this@SocialNewPostFragment.hideKeyboard()
                        if (gameCode == "user_${Session.provideUserId()}") {
                            val returnIntent = Intent()
                            returnIntent.putExtra("RATE_MATCH_UPLOAD_IMAGE_SUCCESS", true)
                            navigator.getActivityReference().get()?.setResult(Activity.RESULT_OK, returnIntent)
                        }
                        navigator.goBack()
                    }
                }
            })
        }
        with(binding.progressBar) {
            // Hides the text layout while an upload runs. A failure shows the layout again without
            // lowering the counter, so createPost is not reached for that submit.
            viewModel.uploadMediaResult().observe(viewLifecycleOwner, Observer {
                setVisible(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> contentBinding?.root?.makeInvisible()
                    is DataHolder.Fail -> {
                        handleError(it.e)
                        contentBinding?.root?.show()
                    }

                    is DataHolder.Success -> {
                        val media = it.data
                        // With two photos, the counter starts at 2; the first success makes it 1
                        // and the second makes it 0, which creates the post with two media items.
                        // Successes that arrive at 0 are ignored.
                        if (pendingUploads > 0) {
                            selectedMedia.add(SocialMedia(
                                    file = media?.file,
                                    folder = media?.folder
                            ))
                            pendingUploads--
                            if (pendingUploads == 0) {
                                val code = gameCode?.run {
                                    if (gameCode!!.startsWith("user_")) "timeline_la3eb" else gameCode
                                }
                                viewModel.createPost(code, contentBinding?.editTextPost?.text.toString(), selectedMedia, shareChecked)
                            }
                        }
                    }
                }
            })
        }
        with(binding.progressBar) {
            // A non-empty result loads the adapter and opens the popup; an empty one shows a
            // no-results toast instead.
            viewModel.searchUsersResult().observe(viewLifecycleOwner, Observer {
                setVisible(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> contentBinding?.root?.makeInvisible()
                    is DataHolder.Fail -> {
                        handleError(it.e)
                        contentBinding?.root?.show()
                    }

                    is DataHolder.Success -> {
                        contentBinding?.root?.show()
                        with(it.data) {
                            if (this?.size!! > 0) {
                                mentionsAdapter.setUsers(this)
                                openMentionPopup()
                            } else
                                this@SocialNewPostFragment.context?.toast(getString(R.string.error_message_no_results))
                        }
                    }
                }
            })
        }
        with(binding.progressBar) {
            // Stores the hashtag list in the view model, where checkRulesViolations reads it back.
            viewModel.hashTagsResult().observe(viewLifecycleOwner, Observer {
                setVisible(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> contentBinding?.root?.makeInvisible()
                    is DataHolder.Fail -> {
                        handleError(it.e)
                        contentBinding?.root?.show()
                    }

                    is DataHolder.Success -> {
                        contentBinding?.root?.show()
                        viewModel.setHashTags(it.data)
                    }
                }
            })
        }
        with(binding.progressBar) {
            // Stores the mention list the same way; until it arrives, every rule check fails.
            viewModel.mentionsResult().observe(viewLifecycleOwner, Observer {
                setVisible(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> contentBinding?.root?.makeInvisible()
                    is DataHolder.Fail -> {
                        handleError(it.e)
                        contentBinding?.root?.show()
                    }

                    is DataHolder.Success -> {
                        contentBinding?.root?.show()
                        viewModel.setMentions(it.data)
                    }
                }
            })
        }
    }

    /**
     * Reloads both rule lists on each resume, so a check after resuming uses fresh data once it
     * arrives.
     */
    override fun onScreenResumed() {
        super.onScreenResumed()
        viewModel.loadHashTags()
        viewModel.loadMentions()
    }

    /**
     * If PickImage cannot resolve a path, the counter and the path list stay unchanged, but the
     * thumbnail is still added and the post button still shown.
     */
    override fun onPhotoSelected(uri: Uri?) {
        if (uri?.path == null) return
        // The count is raised only when the path lookup succeeds and is matched by the decrement
        // in the adapter's delete handler.
        PickImage.getPath(requireActivity(), uri)?.run {
            ++pendingUploads
            selectedImagePaths.add(this)
        }
        // The camera button is hidden after the first photo, so further photos are added through
        // the adapter's add item.
        with(binding.layoutActionsBottom.imageViewCamera) {
            hide()
        }
        imageAdapter.addItem(UploadItem(type = UploadType.PHOTO, data = uri))
        actionsBinding?.checkBoxShare?.visibility = View.VISIBLE
        actionsBinding?.imageViewPost?.visibility = View.VISIBLE
    }

    /**
     * Inflates a new popup view each time and reuses the single mentionsAdapter. The popup is
     * focusable and anchored under the post input.
     */
    private fun openMentionPopup() {
        val mentionsView = (getFragmentContext()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.post_mentions_popup, null)
        val rvMentionsList = mentionsView.findViewById<RecyclerView>(R.id.rvMentionsList)
        val ivCloseMentionsList = mentionsView.findViewById<ImageView>(R.id.ivCloseMentionsList)
        rvMentionsList.setUpRecyclerView(requireActivity(), adapter = mentionsAdapter)
        ivCloseMentionsList.setOnClickListener { dismissMentionPopup() }
        mentionsPopup = PopupWindow(mentionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mentionsPopup?.showAsDropDown(contentBinding?.editTextPost)
    }
    /**
     * Closes the current popup if one exists.
     */
    private fun dismissMentionPopup() = mentionsPopup?.dismiss()

    /**
     * Appends the tag field's text, colored blue, to the end of the post.
     */
    private fun appendSelectedTag() {
        contentBinding?.editTextPost?.append(mentionsBinding?.editTextTag?.text.toString().colored(requireContext(), R.color.blue))
    }

    /**
     * Bundle.getString with a default returns "" for a missing or null value, so a null
     * channelSelectedTab is stored as "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gameCode = it.getString("game_code", "")
            gameName = it.getString("game_name", "")
            gameType = it.getString("game_type", "")
            channelSelectedTab = it.getString("channel_selected_tab", "")
            isPhotoUpload = it.getBoolean("photo_upload", false)
        }
    }

    /**
     * The parameter named gameCode receives the joined violation string; the fragment's own code
     * is passed separately through the qualified this.
     */
    private fun postCreated(gameCode: String) {
        when {
            gameType == FeedChannelType.Social.name -> AnalyticsEvents.Community.RulesViolation().logSocial(gameCode, Session.provideUserId(), this@SocialNewPostFragment.gameCode, AnalyticsScreen.post_create.name).send()
            else -> AnalyticsEvents.Community.RulesViolation().log(gameCode, Session.provideUserId(), this@SocialNewPostFragment.gameCode, AnalyticsScreen.post_create.name).send()
        }
    }

    /**
     * Logs the acceptance, then submits through the same path as a post with no rules sheet.
     */
    override fun onRulesAccepted() {
        AnalyticsEvents.Community.RulesAccepted().log(this.gameCode, Session.provideUserId(), channelSelectedTab).send()
        submitPost()
    }

    /**
     * Only logs the decline; the post is not sent, and the text and photos stay in place.
     */
    override fun onRulesDeclined() {
        AnalyticsEvents.Community.RulesDeclined().log(this.gameCode, Session.provideUserId(), channelSelectedTab).send()
    }
}
