/*
 * Shows blocked accounts as data-bound rows, each with the user name and an Unblock button.
 * setItems keeps the given list and redraws all rows. A row tap hands the whole entry to onClick,
 * while the button passes only its userId, which may be null, to requestUnblockUser.
 */
package blockedaccounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.UserBlockedAccountsListResponse
import com.ralralor.mec.R
import xk.ItemSecurityAndPrivacyBinding

/** The blocked accounts: a tap on a row opens it, its Unblock asks to lift the block. */
class BlockedUsersAdapter(
    private val onClick: (UserBlockedAccountsListResponse) -> Unit,
    private val requestUnblockUser: (String?) -> Unit
) : RecyclerView.Adapter<BlockedUsersAdapter.Holder>() {
    private var items: List<UserBlockedAccountsListResponse> = emptyList()

    fun setItems(items: List<UserBlockedAccountsListResponse>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_security_and_privacy, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.textViewUserName.text = item.userName
        holder.binding.root.setOnClickListener { onClick(item) }
        // Both listeners are set again on every bind, so a recycled row always acts on its current
        // entry.
        holder.binding.buttonUnblock.setOnClickListener { requestUnblockUser(item.userId) }
    }

    class Holder(val binding: ItemSecurityAndPrivacyBinding) : RecyclerView.ViewHolder(binding.root)
}
