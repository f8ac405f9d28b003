/*
 * Shows the user's saved credit cards in a list, with an optional banner ad and a
 * confirm-then-delete flow. onCreate builds the adapter, onPreViewCreated sets up the ad, list and
 * dialogs and asks the view model for the cards, and onPostViewCreated observes the load and
 * delete results. A loaded list is copied into the local cards field. A confirmed delete records
 * the row position, and on success that position is removed from the local copy and the shorter
 * list is resubmitted without reloading from the view model.
 */
package com.ralralor.mec.account.presentation.paymentoptions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import cards.CreditCardAdapter
import cards.PaymentOptionsViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralralor.core.domain.model.shop.CreditCard
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindContent as handleDataHolder
import com.ralralor.core.presentation.extensions.bindLoading as handleDataHolderLoading
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setupRecyclerView
import com.ralralor.core.presentation.extensions.showToast
import xk.FragmentPaymentOptionsBinding as PaymentOptionsBinding
import dialogs.DialogFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds

class PaymentOptionsFragment : DataBindingFragment<PaymentOptionsBinding>(LayoutIds.fragment_payment_options) {

    companion object Factory {
        fun create() = PaymentOptionsFragment()
    }

    private val viewModel by viewModel<PaymentOptionsViewModel>()

    // Position of the card the user confirmed for deletion
    private var selectedCardIndex: Int? = null

    override val contentTitleRes = StringIds.paymentOptionsTitle

    /**
     * Local copy of the last loaded cards. Adapter positions index into it, so it must match what
     * the adapter is showing.
     */
    private var cards = ArrayList<CreditCard>()

    /**
     * Assigned only when banner ads are enabled, which is why onDestroyView checks isInitialized
     * before destroying it.
     */
    private lateinit var mAdView: AdView

    private lateinit var paymentOptionsCardAdapter: CreditCardAdapter

    @SuppressLint("MissingPermission")
    private fun loadBannerAd() {
        // The ad view is built in code and added to adViewLayout. Its size and unit id are set
        // before loadAd is called.
        mAdView = AdView(requireContext())
        mAdView.setAdSize(AdSize.BANNER)
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        binding.adViewLayout.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    override fun onDestroyView() {
        if (::mAdView.isInitialized) mAdView.destroy()
        super.onDestroyView()
    }

    private fun showAddCardDialog(view: View) {
        // The dialog has only a positive label and no action, so it informs the user and changes
        // no state.
        val alertDialog = DialogFactory.createDialog(
            requireContext(), getString(StringIds.addCardPopupTitle),
            text = getString(StringIds.addCardPopupText),
            cancelable = false,
            positiveLabel = getString(StringIds.addCardPopupButton)
        )
        alertDialog.show()
    }

    private fun refreshCardList(cards: List<CreditCard>?) {
        paymentOptionsCardAdapter.submitList(cards)
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        if (Session.isBannerAdEnabled()) {
            loadBannerAd()
        } else {
            binding.adViewLayout.hide()
        }
        viewModel.loadCards()
        binding.recyclerViewPaymentOptions.run {
            // The adapter already exists because onCreate runs before this hook.
            setupRecyclerView(requireContext(), adapter = paymentOptionsCardAdapter)
            setHasFixedSize(true)
            adapter = paymentOptionsCardAdapter
        }
        // The position is stored only inside positiveAction, so cancelling the dialog leaves
        // selectedCardIndex unchanged.
        paymentOptionsCardAdapter.setOnDeleteClickListener { view, position, card ->
            DialogFactory.createDialog(
                requireContext(),
                getString(StringIds.deleteCardPopupTitle),
                text = getString(StringIds.deleteCardPopupText),
                cancelable = false,
                positiveLabel = getString(StringIds.deleteCardPositiveButton),
                negativeLabel = getString(StringIds.deleteCardNegativeButton),
                positiveAction = {
                    selectedCardIndex = position
                    viewModel.deleteCard(card)
                }
            ).show()
        }
        // The add button is hidden, but its click listener is still attached.
        binding.buttonAddNewCard.hide()
        binding.buttonAddNewCard.setOnClickListener { showAddCardDialog(it) }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.cards.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.handleDataHolderLoading(holder)
            if (holder is DataHolder.Fail) showError(holder.e)
            binding.relativeLayoutMainPaymentOptions.handleDataHolder(holder)
            if (holder is DataHolder.Success) {
                // If creditCards is null, cards keeps its previous contents while the adapter
                // receives null.
                holder.data?.creditCards?.let { cards = ArrayList(it) }
                refreshCardList(holder.data?.creditCards)
                // Passes true when the list is null or empty, so an empty result drives the
                // no-cards view.
                binding.textViewNoCards.setLoadingVisibility(holder.data?.creditCards.isNullOrEmpty())
            }
        }

        viewModel.deletedCard.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.handleDataHolderLoading(holder)
            if (holder is DataHolder.Fail) showError(holder.e)
            if (holder is DataHolder.Success) {
                binding.relativeLayoutMainPaymentOptions.handleDataHolder(holder)
                // For example, with three cards and row 1 confirmed, removeAt(1) leaves two cards.
                // A new ArrayList is submitted, so the adapter never holds the list that is edited
                // here. The index is cleared first so a repeated success cannot remove a second
                // row.
                selectedCardIndex?.let { index ->
                    selectedCardIndex = null
                    cards.removeAt(index)
                    refreshCardList(ArrayList(cards))
                    binding.textViewNoCards.setLoadingVisibility(cards.isEmpty())
                }
                // The toast appears on every successful delete, even when no index was recorded.
                context?.showToast(getString(StringIds.cardDeleted), Toast.LENGTH_LONG)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before the view hooks that attach it to the RecyclerView and set its
        // delete listener.
        paymentOptionsCardAdapter = CreditCardAdapter()
    }
}
