/*
 * Builds a list of sound entries and binds it to SoundAdapter each time the fragment starts, with
 * a count line above it; no permission request or storage query is involved.
 */
package com.ralralor.mec.social.presentation.newChat.mediaGallery

import adapters.SoundAdapter
import com.ralralor.core.domain.model.social.MediaGallerySound
import com.ralralor.core.presentation.binding.DataBindingFragment
import databinding.FragmentMediaGallerySoundBindingImpl as SoundGalleryBinding
import com.ralralor.mec.R.drawable as Drawables
import com.ralralor.mec.R.layout as Layouts
import com.ralralor.mec.R.string as Strings

class MediaGallerySoundFragment : DataBindingFragment<SoundGalleryBinding>(Layouts.fragment_media_gallery_sound) {

    private val soundAdapter: SoundAdapter by lazy { SoundAdapter() }
    private val sounds = mutableListOf<MediaGallerySound>()
    companion object {
        fun create() = MediaGallerySoundFragment()
    }

    override fun onStart() {
        super.onStart()
        // Cleared first because onStart runs on every return to the foreground, and without this
        // the list would grow by five each time.
        sounds.clear()
        val itemsCount = 5
        repeat(itemsCount) {
            sounds.add(
                MediaGallerySound(
                    "14 October 2021 - 14:00",
                    "01:42",
                    "14:55",
                    Drawables.ic_sound
                )
            )
        }

        // The count shown comes from itemsCount, not sounds.size, so the two must change together.
        binding.countText.text = getString(Strings.media_gallery_sound_count, itemsCount.toString())
        soundAdapter.submitList(sounds)
        binding.soundList.adapter = soundAdapter
    }
}
