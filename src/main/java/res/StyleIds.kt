package res

import com.ralralor.mec.R

/** The styles that screens name through this holder. */
object StyleIds {
    val SHEET = R.style.BottomSheetDialogTheme
}
