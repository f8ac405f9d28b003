/*
 * Shows one CMS text page whose type arrives as an int argument. onCreate turns the int into a
 * CmsContentType and selects it on the view model. onViewInitialized starts the load, and the
 * observer set in onPostViewCreated drives the loading state, errors and the HTML text. The
 * toolbar title is also chosen from the view model's selected type.
 */
package com.ralralor.mec.account.presentation.content

import android.os.Bundle

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer

import cmscontent.CmsContentViewModel

import com.ralralor.core.domain.model.account.CmsContentData
import com.ralralor.core.domain.model.account.CmsContentType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindContent
import com.ralralor.core.presentation.extensions.bindLoading

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds

import xk.FragmentShowContentBinding as ShowContentBinding

class ShowContentFragment : DataBindingFragment<ShowContentBinding>(LayoutIds.fragment_show_content) {

    private val viewModel: CmsContentViewModel by viewModel()
    private var contentType = 0

    /**
     * The title follows the type selected on the view model in onCreate; any type not listed keeps
     * the base class title.
     */
    override val contentTitleRes: Int
        get() =
            when (viewModel.contentType()) {
                CmsContentType.FAQ -> StringIds.title_faq
                CmsContentType.SECURE_PAYMENT -> StringIds.title_secure_payment
                CmsContentType.ABOUT_US -> StringIds.title_about_us
                CmsContentType.TERM_CONDITIONS -> StringIds.title_terms_conditions
                CmsContentType.PRIVACY_POLICY -> StringIds.title_privacy_policy
                else -> super.contentTitleRes
            }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view gets one fresh observer instead of a duplicate.
        viewModel.contentData().observe(viewLifecycleOwner, Observer {
            binding.progressBar.bindLoading(it)

            if (it is DataHolder.Fail) {
                onError2(it.e)
            }

            binding.textViewShowContent.bindContent(it)

            if (it is DataHolder.Success) {
                // A Success that carries null data is still reported as an error, built by
                // wrapping an IllegalStateException through errorHandler.
                it.data?.let { data ->
                    updateContent(data)
                } ?: onError2(errorHandler.handle(IllegalStateException("no content")))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing argument leaves 0, which selects the first declared CmsContentType.
            contentType = it.getInt(CONTENT_TYPE, 0)
        }

        // values()[contentType] throws ArrayIndexOutOfBoundsException for an int outside the
        // enum's range; AboutFragment passes ordinals, so each one maps back to the same constant.
        val cmsContentType = CmsContentType.values()[contentType]

        viewModel.selectContentType(cmsContentType)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()

        // Loading starts only after the type was selected in onCreate, so the request is for the
        // chosen page.
        viewModel.loadContent()
    }

    private fun updateContent(data: CmsContentData) {
        // A null or empty content list shows the no_content string. Otherwise only the first
        // item's privacy text is used, and if that is null the early return leaves the text view
        // unchanged.
        data.content?.takeIf { it.isNotEmpty() }?.let {
            // Raw newlines collapse to spaces in HTML, so each is turned into <br>: "a\nb" becomes
            // "a<br>b" and renders as two lines.
            val html = data.content
                    ?.firstOrNull()
                    ?.privacy
                    ?.replace("\n", "<br>") ?: return

            // Flag 0 is HtmlCompat's legacy mode, which separates block elements with blank lines.
            binding { textViewShowContent.text = HtmlCompat.fromHtml(html, 0) }
        } ?: run {
            binding { textViewShowContent.text = getString(StringIds.no_content) }
        }
    }

    companion object {
        private const val CONTENT_TYPE = "content_type"

        fun newInstance(contentType: Int): ShowContentFragment {
            val args = Bundle()

            args.putInt(CONTENT_TYPE, contentType)

            val fragment = ShowContentFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
