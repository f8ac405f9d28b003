package dynamicui

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.presentation.extensions.attachTracker
import handlers.Handler

/** Lays a page's widgets out in the list it is set on, through the dynamic page's grid. */
class DynamicUiController {
    private val grid = pp.DynamicGridAdapter()
    private val impressedPositions = mutableSetOf<Int>()
    private var list: RecyclerView? = null

    fun setSpanCount(spanCount: Int) = grid.updateSpanCount(spanCount)

    internal fun attach(recyclerView: RecyclerView) {
        list = recyclerView
        recyclerView.attachTracker(grid)
    }

    /** Shows [modules]; a tap on one calls the handler of its tag in [handlers]. */
    fun setData(modules: List<La3ebDynamicUi>, handlers: Map<String, Handler>) {
        val lifecycle = list?.findViewTreeLifecycleOwner()?.lifecycle ?: return
        grid.submit(modules, handlers, impressedPositions, lifecycle)
    }
}

/** Shows [controller]'s widgets in this list. */
fun RecyclerView.setController(controller: DynamicUiController) = controller.attach(this)
