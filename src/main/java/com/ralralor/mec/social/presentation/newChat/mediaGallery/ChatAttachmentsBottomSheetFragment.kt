/*
 * Three buttons each launch the system chooser for content of one MIME family and then close the
 * sheet.
 */
package com.ralralor.mec.social.presentation.newChat.mediaGallery

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.R
import databinding.FragmentSheetAttachmentsBindingImpl as ChatAttachmentsBinding

/** The conversation's attachments sheet: a photo, a video or a sound from the device, picked with the system's picker. */
class ChatAttachmentsBottomSheetFragment : DataBindingSheetFragment<ChatAttachmentsBinding>(R.layout.fragment_sheet_attachments) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonPhoto.setOnClickListener { pick("image/*") }
        binding.buttonVideo.setOnClickListener { pick("video/*") }
        binding.buttonSound.setOnClickListener { pick("audio/*") }
    }

    private fun pick(type: String) {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType(type), null))
        dismiss()
    }

    companion object {
        fun newInstance() = ChatAttachmentsBottomSheetFragment()
    }
}
