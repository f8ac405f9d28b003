package layout

import android.view.Gravity

/** Where a thumbnail sits over the product picture, by the position the backend names ("top-start", "bottom-end", ...). */
object GravityProvider {
    fun gravityFor(position: String): Int =
        (if (position.contains("bottom")) Gravity.BOTTOM else Gravity.TOP) or (if (position.contains("end")) Gravity.END else Gravity.START)
}
