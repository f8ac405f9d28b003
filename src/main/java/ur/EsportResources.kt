package ur

import com.ralralor.mec.esport.R

/** The tournament sheet's layout and text, as it names them. */
object Layouts {
    val tournamentBottomSheet = R.layout.tournament_bottom_sheet
}

object Strings {
    val channelTitle = R.string.tournament_channel_sheet_title
}
