/*
 * Shows a list of MenuRow entries, each as an inflated item_menu_row view; submit replaces the
 * whole list and redraws it, and a tap calls that row's own onClick.
 */
package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.mec.R
import rows.MenuRow

/** The More tab's menu rows; a tap runs the row's action. */
class MenuItemAdapter : RecyclerView.Adapter<MenuItemAdapter.RowHolder>() {
    /**
     * submit copies the entries into this list, so later changes to the caller's list do not show
     * until the next submit.
     */
    private val rows = mutableListOf<MenuRow>()

    fun submit(items: List<MenuRow>) {
        rows.clear()
        rows.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.title.setText(row.titleRes)
        holder.title.setOnClickListener { row.onClick() }
    }

    override fun getItemCount() = rows.size

    class RowHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
