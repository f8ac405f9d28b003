package res

import com.ralralor.mec.R

/** The layouts that screens name through this holder. */
object LayoutIds {
    val PLAYTIME = R.layout.fragment_playtime
}
