package model

import com.ralralor.mec.R

/** The time of day a user plays, from their play window; [label] is the text shown for it. */
enum class PlayTimeState(val label: Int) {
    None(R.string.play_time_none),
    Morning(R.string.play_time_morning),
    Day(R.string.play_time_day),
    Night(R.string.play_time_night)
}
