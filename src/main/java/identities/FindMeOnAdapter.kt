package identities

import android.content.Context
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.iAm.Identity
import com.ralralor.mec.R

/**
 * The "find me on" rows: a platform and the link to the user's page on it. [onValidChanged] hears whether the links
 * as typed can be saved: each one filled in is a web address (an empty one is taken off).
 */
class FindMeOnAdapter(private val context: Context, private val onValidChanged: (Boolean) -> Unit) :
    RecyclerView.Adapter<FindMeOnAdapter.Holder>() {

    var items: MutableList<Identity> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
            onValidChanged(isValid())
        }

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val provider: TextView = view.findViewById(R.id.textViewProvider)
        val profileUrl: EditText = view.findViewById(R.id.editTextProfileUrl)
        var watcher: android.text.TextWatcher? = null
    }

    private fun isValid() = items.all { it.profileUrl.isNullOrBlank() || Patterns.WEB_URL.matcher(it.profileUrl!!.trim()).matches() }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_find_me_on_identity, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val identity = items[position]
        holder.provider.text = identity.provider
        // The row's last identity stops hearing the field before it shows this one.
        holder.profileUrl.removeTextChangedListener(holder.watcher)
        holder.profileUrl.setText(identity.profileUrl)
        holder.watcher = holder.profileUrl.doAfterTextChanged {
            identity.profileUrl = it?.toString()?.trim()
            onValidChanged(isValid())
        }
    }
}
