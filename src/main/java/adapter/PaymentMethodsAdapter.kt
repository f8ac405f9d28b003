/*
 * Shows saved cards and then the other payment methods as one list; the picked method is held in
 * the FacetSelector, not in the adapter. Each bind disables a row whose provider flagged an error
 * (Tabby or Tamara) or whose limit is exceeded. It labels cards by their last digits and
 * highlights the selected row. A click on an enabled row toggles it in the selector, redraws and
 * reports that the step can continue; clearSelection and reset report that it cannot.
 */
package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.PaymentMethods
import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import com.ralralor.core.domain.model.shop.PaymentTamaraInstallment
import com.ralralor.mec.shop.presentation.shop.payment.PaymentMethodsListener
import km.ItemPaymentTypeBinding
import yj.FacetSelector

/**
 * The ways to pay of the payment step, the user's saved cards first; one is picked at a time through
 * [selection], which tells the step. A method the provider cannot take (instalments refused) is not offered.
 */
class PaymentMethodsAdapter(private val selection: FacetSelector<PaymentMethodsListener>) : RecyclerView.Adapter<PaymentMethodsAdapter.Holder>() {

    class Holder(val binding: ItemPaymentTypeBinding) : RecyclerView.ViewHolder(binding.root)

    private var cards: List<PaymentMethodsListener> = emptyList()
    private var methods: List<PaymentMethodsListener> = emptyList()
    /**
     * Rebuilt on every access, so positions always follow the current cards and then methods, e.g.
     * 2 cards and 3 methods make position 2 the first method.
     */
    private val items get() = cards + methods
    private var canContinue: ((Boolean) -> Unit)? = null
    private var addNewCard: (() -> Unit)? = null
    private var tabbyError = false
    private var tamaraError = false
    private var tabbyInstallments: List<PaymentTabbyInstallments> = emptyList()
    private var tamaraInstallment: PaymentTamaraInstallment? = null

    fun setOnCanContinueChanged(listener: (Boolean) -> Unit) {
        canContinue = listener
    }

    fun setOnAddNewCardClick(listener: () -> Unit) {
        addNewCard = listener
    }

    fun setCardMethods(list: List<PaymentMethodsListener>) {
        cards = list
        notifyDataSetChanged()
    }

    fun setMethods(list: List<PaymentMethodsListener>) {
        methods = list
        notifyDataSetChanged()
    }

    /**
     * Redraws so the affected rows switch their enabled state at once; setTamaraError does the
     * same.
     */
    fun setTabbyError(error: Boolean) {
        tabbyError = error
        notifyDataSetChanged()
    }

    fun setTamaraError(error: Boolean) {
        tamaraError = error
        notifyDataSetChanged()
    }

    fun setTabbyInstallments(installments: List<PaymentTabbyInstallments>) {
        tabbyInstallments = installments
    }

    fun setTamaraInstallment(installment: PaymentTamaraInstallment?) {
        tamaraInstallment = installment
    }

    /** The phone number STC Pay is paid from: none is asked for in this list. */
    fun stcPhoneNumber(): String? = null

    fun clearSelection() {
        selection.clear()
        notifyDataSetChanged()
        canContinue?.invoke(false)
    }

    fun reset() {
        cards = emptyList()
        methods = emptyList()
        // clearSelection runs after both lists are emptied, so its redraw shows an empty list and
        // false is reported.
        clearSelection()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPaymentTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val refused = (item.type == PaymentMethods.TABBY && tabbyError) || (item.type == PaymentMethods.TAMARA && tamaraError)
        // Label order: a card shows "•••• " plus its last four digits, else the method's title,
        // else its method name.
        holder.binding.textViewPaymentMethod.text = item.creditCard?.last4Digits?.let { "•••• $it" } ?: item.title ?: item.methodName
        // The click handler below checks this same flag, so a refused or over-limit row never
        // changes the selection.
        holder.binding.root.isEnabled = !refused && !item.isLimitExceeded
        // Beside the saved cards, the card's row offers a new card.
        holder.binding.textViewAddNewCard.visibility = if (item.type == PaymentMethods.PAY_WITH_CARD && items.any { it.creditCard != null }) android.view.View.VISIBLE else android.view.View.GONE
        holder.binding.textViewAddNewCard.setOnClickListener { addNewCard?.invoke() }
        holder.binding.root.setBackgroundColor(if (selection.isSelected(item)) Color.parseColor("#FFE8E5FD") else Color.TRANSPARENT)
        holder.binding.root.setOnClickListener {
            if (!it.isEnabled) return@setOnClickListener
            selection.toggle(item, true)
            notifyDataSetChanged()
            // Each click on an enabled row reports true, whatever the toggle left selected.
            canContinue?.invoke(true)
        }
    }
}
