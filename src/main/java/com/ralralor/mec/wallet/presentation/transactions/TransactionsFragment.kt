/*
 * Shows the wallet store-credit history as a list backed by TransactionsViewModel. The adapter is
 * built once per fragment, then wired to the RecyclerView and copy action when the view is set up.
 * onViewInitialized asks the view model to refresh, and the observed history state drives the
 * progress bar, error display, content container and list rows.
 */
package com.ralralor.mec.wallet.presentation.transactions

import adapter.TransactionsAdapter
import android.os.Bundle
import com.ralralor.core.domain.model.wallet.WalletStoreCreditHistory
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindLoading as bindState
import com.ralralor.core.presentation.extensions.copyToClipboard as copyText
import com.ralralor.core.presentation.extensions.bindContent as renderState
import com.ralralor.core.presentation.extensions.setUp
import com.ralralor.core.presentation.extensions.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.TransactionsViewModel
import wallet.R
import walletbinding.FragmentTransactionsBinding

class TransactionsFragment : DataBindingFragment<FragmentTransactionsBinding>(R.layout.fragment_transactions) {

    override val contentTitleRes = R.string.transactions_title
    override val menuRes = R.menu.menu_transactions
    private val viewModel: TransactionsViewModel by viewModel()
    private lateinit var transactionsAdapter: TransactionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment instance rather than per view, so the same
        // adapter is reattached if the view is rebuilt.
        transactionsAdapter = TransactionsAdapter()
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        viewModel.refresh()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        binding.recyclerViewWalletSpendHistory.setUp(
            requireContext(),
            adapter = transactionsAdapter,
            cacheFixedSize = true
        )

        // A null string is ignored, so nothing is copied and no toast is shown.
        transactionsAdapter.setCopyClickListener { view, s ->
            if (s != null) {
                requireContext().copyText(s)
                showToast(requireContext(), getString(R.string.core_message_copied_to_clipboard))
            }
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Every state goes to both the progress bar and the content container. A Fail also shows
        // its error, and only a Success replaces the rows, so the adapter keeps its previous list
        // while loading or failing.
        viewModel.history.observe(viewLifecycleOwner) {
            binding.progressBar.bindState(it)

            if (it is DataHolder.Fail) {
                showError(it.e)
            }

            binding.linearLayoutWalletSpendHistoryContent.renderState(it)

            if (it is DataHolder.Success) {
                updateHistory(it.data)
            }
        }
    }

    private fun updateHistory(list: List<WalletStoreCreditHistory>) {
        transactionsAdapter.submitList(list)
    }

    companion object {
        fun newInstance() = TransactionsFragment()
    }
}
