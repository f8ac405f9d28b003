/*
 * Inflates a data-bound channel header into this LinearLayout and keeps four text fields (cover
 * photo, logo, member count, post count) mirrored into the binding through property setters. The
 * init block inflates the layout first, then reads the XML styled attributes through those
 * setters, and then wires the follow button to the settable click callback. Public methods swap
 * the follow button's look, toggle an error message and hand a whole ChannelHeader to the binding.
 * Once the view is detached, the binding is dropped and every later call leaves the UI unchanged.
 */
package com.ralralor.mec.social.presentation.view.channel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import databinding.LayoutSocialChannelDetailHeaderBindingImpl as SocialChannelDetailHeaderBinding
import com.ralralor.mec.R.attr as AttrResIds
import com.ralralor.mec.R.color as ColorResIds
import com.ralralor.mec.R.drawable as DrawableResIds
import com.ralralor.mec.R.string as StringResIds
import com.ralralor.mec.R.styleable as StyleableResIds

class SocialChannelDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = AttrResIds.socialChannelDetailHeaderViewStyle,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Only the init block assigns this, and onDetachedFromWindow clears it. Every use goes through
     * ?., so after detaching, setters and state methods silently do nothing, even if the view is
     * attached again.
     */
    private var binding: SocialChannelDetailHeaderBinding? = null

    private fun onFollowClicked(view: View) {
        this.onFollowClickListener?.invoke()
    }

    var onFollowClickListener: (() -> Unit)? = null

    var coverPhoto: String? = null
        set(value) {
            binding?.setCoverPhoto(value)
            field = value
        }

    var channelLogo: String? = null
        set(value) {
            binding?.setChannelLogo(value)
            field = value
        }
    var memberCount: String? = null
        set(value) {
            binding?.setMemberCount(value)
            field = value
        }

    var postCount: String? = null
        set(value) {
            binding?.setPostCount(value)
            field = value
        }

    // Placed after the property initializers so the styled attribute values are not reset
    init {
        with(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater) {
            binding = SocialChannelDetailHeaderBinding.inflate(this, this@SocialChannelDetailHeaderView, true)
        }
        // This has to run after inflation so the setters can forward the XML values. getString
        // gives null for an attribute that is not set, and that null is forwarded too.
        readStyledAttributes(attrs, defStyleAttr)

        binding?.followButton?.setOnClickListener { onFollowClicked(it) }
    }

    private fun readStyledAttributes(
        set: AttributeSet?,
        defStyle: Int,
    ) {
        context.theme.obtainStyledAttributes(
            set,
            StyleableResIds.SocialChannelDetailHeaderView,
            defStyle,
            0,
        ).apply {
            try {
                coverPhoto = getString(StyleableResIds.SocialChannelDetailHeaderView_coverPhoto)
                channelLogo = getString(StyleableResIds.SocialChannelDetailHeaderView_channelLogo)
                memberCount = getString(StyleableResIds.SocialChannelDetailHeaderView_memberCount)
                postCount = getString(StyleableResIds.SocialChannelDetailHeaderView_postCount)
            } catch (e: Exception) {
            } finally {
                // recycle() sits in finally, so the TypedArray is released even when a read
                // throws.
                recycle()
            }
        }
    }

    fun hideButton() {
        binding?.followButton?.hide()
    }

    fun setFollowedState() {
        // Text, text colour and background are changed together; setUnfollowedState sets the same
        // three properties to their unfollowed counterparts.
        binding?.followButton?.apply {
            text = context?.getString(StringResIds.following)
            setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResIds.followed_text_color))
            setBackgroundResource(DrawableResIds.followed_button_background)
        }
    }

    fun setUnfollowedState() {
        binding?.followButton?.apply {
            text = context?.getString(StringResIds.follow)
            setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResIds.unfollowed_text_color))
            setBackgroundResource(DrawableResIds.unfollowed_button_background)
        }
    }

    fun showButton() {
        binding?.followButton?.show()
    }

    /** The channel could not be loaded: the error takes the counts' place. */
    fun showErrorView() {
        // Only the member count swaps with the error; the post count view is left as it is.
        binding?.textViewError?.show()
        binding?.textViewMemberCount?.hide()
    }

    fun hideErrorView() {
        binding?.textViewError?.hide()
        binding?.textViewMemberCount?.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    /**
     * All fields are private, so outside code can read them only through the generated equals,
     * hashCode and toString. The toString output is labelled SocialChannelDetailHeader rather than
     * ChannelHeader.
     */
    data class ChannelHeader(
        private val coverPhoto: String,
        private val logo: String,
        private val memberCount: String,
        private val postCount: String,
    ) {
        override fun toString(): String =
            "SocialChannelDetailHeader(coverPhoto=" + coverPhoto + ", logo=" + logo + ", memberCount=" +
                memberCount + ", postCount=" + postCount + ")"
    }

    fun setup(channelHeader: ChannelHeader) {
        // This does nothing once the view has been detached.
        binding?.setChannelHeader(channelHeader)
    }
}
