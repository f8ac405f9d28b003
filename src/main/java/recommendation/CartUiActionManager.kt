package recommendation

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/** The panel's gestures: a horizontal fling towards the edge it came from (the reading direction's end) dismisses it. */
class CartUiActionManager {
    private var onSwipeDismiss: (() -> Unit)? = null

    fun setOnSwipeDismiss(listener: () -> Unit) {
        onSwipeDismiss = listener
    }

    fun createGestureDetector(context: Context, isRtl: Boolean) = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val towardsEnd = if (isRtl) velocityX < 0 else velocityX > 0
            if (abs(velocityX) <= abs(velocityY) || !towardsEnd) return false
            onSwipeDismiss?.invoke()
            return true
        }
    })
}
