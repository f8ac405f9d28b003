/*
 * Lists incoming playmate requests and routes each row's buttons and the sender's image to a
 * RequestActionListener. The accept button reports press and cancel through a touch listener, and
 * a finished tap through its click listener. A press records its row in selectedPosition.
 * submitList replaces the rows, refresh clears every highlight and the held row, and removeRequest
 * drops one row by id with a removal animation.
 */
package yp

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.playmate.RequestActionListener
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.loadImage

/** The incoming playmate requests: accept (held, then released), reject, block, and the sender's statistics. */
class RequestsAdapter : RecyclerView.Adapter<RequestsAdapter.Holder>() {
    private var listener: RequestActionListener? = null
    val items = mutableListOf<RequestItem>()
    /** The row whose accept is held, -1 for none. */
    var selectedPosition = -1
        private set

    fun setListener(listener: RequestActionListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<RequestItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** No row highlighted any more. */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        items.forEach { it.setHighlighted(false) }
        selectedPosition = -1
        // A full redraw is needed because any row's background may have changed.
        notifyDataSetChanged()
    }

    fun removeRequest(requestId: String?) {
        // An id that matches no row, null included since requestId is non-null, leaves the list
        // untouched. With duplicate ids only the first match is removed.
        val index = items.indexOfFirst { it.requestId == requestId }
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_playmate_request, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.userName
        holder.details.text = item.details
        // The background follows the item's highlight flag, which is set outside this adapter;
        // refresh is the only place here that clears it.
        holder.itemView.setBackgroundColor(if (item.isHighlighted) Color.parseColor("#E3F2FD") else Color.TRANSPARENT)
        holder.image.context.glideWith().loadImage(item.profileImageUrl).into(holder.image)
        holder.image.setOnClickListener { listener?.onOpenStatsClicked(item) }
        holder.accept.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // bindingAdapterPosition is read at press time, so the stored position is still
                // right after earlier rows have been removed.
                MotionEvent.ACTION_DOWN -> { selectedPosition = holder.bindingAdapterPosition; listener?.onPreOpenPressed(item) }
                MotionEvent.ACTION_CANCEL -> listener?.onCancelOpenClicked(item)
            }
            // Returning false leaves the touch to the button, so the click listener below still
            // fires on release.
            false
        }
        holder.accept.setOnClickListener { listener?.onOpenRequestClicked(item) }
        holder.reject.setOnClickListener { listener?.onRejectRequestClicked(item) }
        holder.block.setOnClickListener { listener?.onBlockMateClicked(item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.requestUserImage)
        val name: TextView = view.findViewById(R.id.requestUserName)
        val details: TextView = view.findViewById(R.id.requestDetails)
        val accept: View = view.findViewById(R.id.requestAccept)
        val reject: View = view.findViewById(R.id.requestReject)
        val block: View = view.findViewById(R.id.requestBlock)
    }
}
