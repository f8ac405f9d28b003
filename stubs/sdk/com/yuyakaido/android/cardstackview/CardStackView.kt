// Stand-in for CardStackView (com.yuyakaido.android.cardstackview, not on Maven Central): a RecyclerView
// that lays out its top cards one over the other and reports each swipe to its listener. Only the members
// the playmate search calls.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

enum class Direction { Left, Right, Top, Bottom;
    companion object { @JvmField val HORIZONTAL = listOf(Left, Right) }
}

enum class Duration(val duration: Int) { Fast(100), Normal(200), Slow(500) }

enum class StackFrom { None, Top, Bottom }

enum class SwipeableMethod { AutomaticAndManual, Automatic, Manual, None }

/** How the next swipe() or rewind() moves the top card. */
class SwipeAnimationSetting private constructor(val direction: Direction, val duration: Int) {
    class Builder {
        private var direction = Direction.Right
        private var duration = Duration.Normal.duration
        fun setDirection(direction: Direction) = apply { this.direction = direction }
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun build() = SwipeAnimationSetting(direction, duration)
    }
}

interface CardStackListener {
    fun onCardDragging(direction: Direction?, ratio: Float)
    fun onCardSwiped(direction: Direction?)
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared(view: View?, position: Int)
    fun onCardDisappeared(view: View?, position: Int)
}

/** Lays out the cards from [topPosition] on, [visibleCount] of them, the top one drawn last (over the others). */
class CardStackLayoutManager(context: Context, private val listener: CardStackListener?) : RecyclerView.LayoutManager() {
    var topPosition = 0
        private set
    private var visibleCount = 3
    private var swipeSetting = SwipeAnimationSetting.Builder().build()
    private var directions: List<Direction> = Direction.HORIZONTAL
    private var canScrollHorizontal = true
    private var canScrollVertical = true

    fun setStackFrom(stackFrom: StackFrom) {}
    fun setVisibleCount(count: Int) { visibleCount = count }
    fun setTranslationInterval(interval: Float) {}
    fun setScaleInterval(interval: Float) {}
    fun setMaxDegree(degree: Float) {}
    fun setDirections(directions: List<Direction>) { this.directions = directions }
    fun setSwipeableMethod(method: SwipeableMethod) {}
    fun setCanScrollHorizontal(can: Boolean) { canScrollHorizontal = can }
    fun setCanScrollVertical(can: Boolean) { canScrollVertical = can }
    fun setSwipeAnimationSetting(setting: SwipeAnimationSetting) { swipeSetting = setting }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val last = minOf(topPosition + visibleCount, state.itemCount) - 1
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        }
    }

    override fun scrollToPosition(position: Int) {
        topPosition = position.coerceIn(0, maxOf(itemCount, 0))
        requestLayout()
    }

    internal fun swipe() {
        if (topPosition >= itemCount || swipeSetting.direction !in directions) return
        listener?.onCardDisappeared(getChildAt(childCount - 1), topPosition)
        topPosition++
        requestLayout()
        listener?.onCardSwiped(swipeSetting.direction)
    }

    internal fun rewind() {
        if (topPosition == 0) return
        topPosition--
        requestLayout()
        listener?.onCardRewound()
    }
}

/** The card stack: swipe() sends the top card away in the layout manager's swipe direction, rewind() brings the last one back. */
class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    fun swipe() { (layoutManager as? CardStackLayoutManager)?.swipe() }
    fun rewind() { (layoutManager as? CardStackLayoutManager)?.rewind() }
}
