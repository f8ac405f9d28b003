/*
 * Bottom sheet of actions for the user's own post, which reports the chosen action as an Int to
 * the parent fragment. onAttach takes the parent as the Listener if it implements it, and
 * otherwise leaves null. onViewCreated runs later and passes that listener to the layout's data
 * binding.
 */
package com.ralralor.mec.social.presentation.post.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.R
import databinding.FragmentBottomSheetMyPostBindingImpl as MyPostBottomSheetBinding

/**
 * 게시글 핸들링
 */
class MyPostBottomSheetDialogFragment : DataBindingSheetFragment<MyPostBottomSheetBinding>(R.layout.fragment_bottom_sheet_my_post) {

    interface Listener {
        fun onMyPostActionSelected(action: Int)
    }

    private var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setListener(listener)
        binding.buttonClose.setOnClickListener { dismiss() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? Listener
    }

    companion object {

        fun newInstance() = MyPostBottomSheetDialogFragment()
    }
}
