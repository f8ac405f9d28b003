/*
 * Hosts a single fragment picked from the launching intent: the voice recorder when
 * "is_record_fragment" is true or absent, otherwise a player, which then requires a
 * "record_url_key" string.
 */
package com.ralralor.mec.account.presentation.audio_record

import androidx.fragment.app.Fragment
import base.SingleFragmentActivity
import com.ralralor.mec.account.presentation.account.recordplayer.MediaPlayerFragment

class AudioRecordActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return if (intent.getBooleanExtra("is_record_fragment", true))
            VoiceRecordFragment.newInstance()
        else
            MediaPlayerFragment.newInstance(intent.getStringExtra("record_url_key")!!)
    }
}
