/*
 * Shows each widget as a bare ImageView created in code, with Glide loading widget.imageUrl. The
 * click listener is read at tap time, so it can be set before or after the rows are bound.
 */
package tournamentchannels

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.esport.WidgetContent

/** The esport widgets' pictures; a tap hands the widget to the listener. */
class WidgetContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var widgets: List<WidgetContent> = emptyList()
    /**
     * Stays null until setOnWidgetClickListener is called; taps before that do nothing.
     */
    private var listener: ((WidgetContent) -> Unit)? = null

    fun setOnWidgetClickListener(listener: (WidgetContent) -> Unit) {
        this.listener = listener
    }

    fun setWidgets(widgets: List<WidgetContent>?) {
        // A null list is shown as an empty one, and every row is rebound.
        this.widgets = widgets.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = widgets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ImageView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val widget = widgets[position]
        Glide.with(holder.itemView).load(widget.imageUrl).into(holder.itemView as ImageView)
        holder.itemView.setOnClickListener { listener?.invoke(widget) }
    }
}
