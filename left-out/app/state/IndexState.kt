/*
 * Keeps an index inside a V1_2.i value and returns it through getIndex; setIndex stores the new
 * value, then calls onChange.
 */
package app.state

import f0.C0_2
import f0.V1_2

class IndexState(index: IndexValue, private val onChange: (Int) -> Unit) :
    IndexSource {
    private val indexState: C0_2<IndexValue> = V1_2.i(index, null, 2, null)

    override fun getIndex(): Int {
        return indexState.value.index
    }

    fun setIndex(index: Int) {
        indexState.value = IndexValue(index)
        onChange(index)
    }
}
