package res

import com.ralralor.mec.R

/** The layouts that screens name through this holder. */
object LayoutIds {
    val PLAYTIME = R.layout.fragment_playtime
    val DELETE_CONNECTED_GAME = R.layout.delete_connected_game
}
