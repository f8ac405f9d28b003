/*
 * Shows the user's store credit wallet: the balance, Meza points, a summary of order spending, and
 * a form for redeeming a code, with a way to top up. When the view is created, the fragment wires
 * the redeem form and pull-to-refresh and fills the Meza labels from the session. It then attaches
 * three observers to the view model's wallet, spend history and redeem streams, and on
 * initialization asks the view model to load the wallet and the history. Each observer turns
 * Loading, Fail and Success states into spinner, progress and view updates, and a successful
 * redemption runs the initial loads again. Guests see placeholder values, and their redeem and top
 * up taps open a guest modal instead.
 */
package com.ralralor.mec.wallet.presentation.wallet

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.wallet.SpendHistoryType
import com.ralralor.core.domain.model.wallet.WalletStoreCredit
import com.ralralor.core.domain.model.wallet.WalletStoreCreditHistory
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.events.wallet.StoreCreditRedeemResultEvent
import com.ralralor.core.presentation.analytics.events.wallet.TopUpClickedEvent
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setShowing
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.formatPrice as toPriceString
import com.ralralor.core.presentation.navigation.feature.GuestModalDialog
import com.ralralor.core.presentation.navigation.feature.WalletHome.INSTANCE as WalletHome
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import databinding.WalletBinding
import date.DateHelper
import forms.AddressForm.AddressFormHelper
import loading.LoadingCallback
import navigation.DeepLinkAction.TabAction as ModalArguments
import navigation.NavigationMode as NavigationType
import org.koin.androidx.viewmodel.ext.android.viewModel
import router.FragmentRouterHelper
import listeners.FormValidationListener
import viewmodel.WalletViewModel
import res.BR
import wallet.R

/**
 * User wallet fragment.
 */
class WalletFragment : DataBindingFragment<WalletBinding>(R.layout.fragment_wallet) {

    override val contentTitleRes: Int = R.string.wd_title
    override val navigationMode: NavigationType = NavigationType.BACK

    /**
     * Built in setupCodeRedeemForm, and its validation listener decides whether the redeem button
     * is enabled; it stays null until onPreViewCreated runs.
     */
    private var codeRedeemForm: FormValidation? = null

    /**
     * Resolved through Koin; its balanceAmount holds the last balance shown, which is the starting
     * point of the next balance animation and lives in the view model rather than in this view.
     */
    private val viewModel: WalletViewModel by viewModel()

    //region View initialization
    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // Binds validation to the redeem input before the rest of the view is filled, so the
        // redeem button follows the form's validity from the start.
        setupCodeRedeemForm()

        // Pull-to-refresh reloads only for a signed-in user; for a guest the spinner is stopped at
        // once, because no wallet load runs that would stop it through WalletCreditObserver.
        binding.srlWalletRefresh.setOnRefreshListener {
            if (Session.isLoggedIn()) {
                viewModel.refreshWallet()
            } else {
                binding.srlWalletRefresh.isRefreshing = false
            }
        }

        // Guests get a fixed balance text here, while a signed-in user's balance is written later
        // by WalletCreditObserver.
        if (!Session.isLoggedIn()) {
            binding.txtBalance.text = resources.getString(R.string.wd_guest_balance)
        }

        // Init Meza value
        if (Session.isLoggedIn()) {
            // Meza labels are filled once from the session's user data, not from the view model;
            // if the user data, its extension attributes or the Meza info is null, the labels keep
            // their layout text.
            Session.provideUserData()?.apply {
                extensionAttributes?.mezaInfo?.let { mezaInfo ->
                    binding.txtWdMezaPoints.text =
                            resources.getString(R.string.wd_meza_points, "${mezaInfo.points}")
                    binding.txtWdMezaPointsGwd.text =
                            resources.getString(
                                R.string.wp_meza_equivalent_gwd,
                                mezaInfo.moneyEquivalent?.toPriceString(mezaInfo.currency)
                            )
                }
            }
        } else {
            // Guests see zero points and a fixed zero equivalent amount instead of session data.
            binding.txtWdMezaPoints.text = resources.getString(R.string.wd_meza_points, "0")
            binding.txtWdMezaPointsGwd.text = resources.getString(R.string.wp_meza_equivalent_gwd, "SAR 0.00")
        }
    }

    /**
     * Exposes this fragment to the layout as the fragment variable, so the layout can call
     * onRedeemClicked, onTopUpClicked and goBack.
     */
    override fun onBindingReady(binding: WalletBinding, savedInstanceState: Bundle?) {
        binding.setVariable(BR.fragment, this)
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // and a new view gets fresh ones. This one gets no view, no dialog and useLoading false,
        // so it only drives the refresh spinner, the card background and the balance text.
        viewModel.wallet.observe(
                viewLifecycleOwner,
                WalletCreditObserver(null, null, false, this)
        )

        // The history and redeem observers share opWalletProgress as their loading view, and only
        // the redeem observer passes useLoading true, so only a redemption calls this fragment's
        // showLoading and hideLoading.
        viewModel.spendHistoryData.observe(
                viewLifecycleOwner,
                WalletHistoryObserver(binding.opWalletProgress, null, false, this)
        )

        viewModel.redeemResponse.observe(
                viewLifecycleOwner,
                WalletRedeemObserver(binding.opWalletProgress, null, true, this)
        )
    }

    /**
     * Runs the first loads only for signed-in users. WalletRedeemObserver also calls this after a
     * successful redemption to reload both the balance and the history.
     */
    override fun onViewInitialized() {
        super.onViewInitialized()
        if (Session.isLoggedIn()) {
            viewModel.refreshWallet()
            viewModel.getSpendHistory()
        }
    }
    //endregion

    /**
     *  Helper method to setup gift card code redeem form
     */
    private fun setupCodeRedeemForm() {
        // Create redeem card input validation
        codeRedeemForm = DefaultForm(lifecycle)
                .also {
                    // Ties the redeem input view to the form using the address form's input
                    // validation helper.
                    AddressFormHelper.bindInputValidation(it, binding.inputViewWalletCodeRedeem)
                    it.addValidationListener(object : FormValidationListener {
                        override fun onValidChanged(isValid: Boolean) {
                            // Enabling follows validity, so the button can only trigger
                            // onRedeemClicked while the form accepts the input.
                            binding.btnRedeemCode.isEnabled = isValid
                        }
                    })
                }
    }

    /**
     * Function that based on spend history items, calculates and displays summary
     * in bottom left corner of the wallet page.
     */
    private fun showSpendHistory(spendHistory: List<WalletStoreCreditHistory>?) {
        // Sums the absolute changeAmount of entries whose type equals the ORDER type, so order
        // charges count as positive spend whatever their sign; entries of other types, or with a
        // null amount, are skipped. For example, order amounts -50.0 and -25.5 give 75.5.
        var totSpentAmount = 0.0
        spendHistory?.forEach { walletStoreCreditHistory ->
            val amount = walletStoreCreditHistory.changeAmount

            if (walletStoreCreditHistory.type == SpendHistoryType.ORDER.type && amount != null) {
                totSpentAmount += Math.abs(amount)
            }
        }

        // Date and currency are taken from the final element of the list in the order it arrives;
        // nothing here sorts it.
        var lastSpendHistoryCreatedAt: Long? = null
        var lastSpendHistoryCurrency: String? = null
        spendHistory?.let {
            if (it.isNotEmpty()) {
                val lastSpendHistoryItem = it[it.size - 1]
                val lastSpendHistoryItemDate = lastSpendHistoryItem.createdTime

                // A null or empty createdTime leaves the date null, which stops the summary from
                // being shown below.
                lastSpendHistoryCreatedAt =
                    if (!lastSpendHistoryItemDate.isNullOrEmpty()) {
                        DateHelper.parseServerDateToMillis(lastSpendHistoryItem.createdTime!!)
                    } else {
                        null
                    }
                lastSpendHistoryCurrency = lastSpendHistoryItem.currency
            }
        }
        // The summary needs both a date and a currency, and the date is written in the default
        // locale's medium date style. If either is missing, lySpentView keeps its current
        // visibility, since nothing here hides it.
        if (lastSpendHistoryCreatedAt != null && lastSpendHistoryCurrency != null) {
            binding.txtHistorySpend.text =
                getString(
                    R.string.wd_spent_history,
                    totSpentAmount.toPriceString(lastSpendHistoryCurrency),
                    java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date(lastSpendHistoryCreatedAt))
                )
            binding.lySpentView.visibility = View.VISIBLE
        }
    }

    /**
     * Method invoked from the view to perform store credit redemption.
     */
    fun onRedeemClicked() {
        if (Session.isLoggedIn()) {
            // Sends the current input text as the code; the result comes back through
            // redeemResponse to WalletRedeemObserver.
            viewModel.redeemStoreAmount(binding.inputViewWalletCodeRedeem.input.toString())
        } else {
            showGuestModal()
        }
    }

    /**
     * Method invoked from the view to open the top up screen.
     */
    fun onTopUpClicked() {
        // Signed-in users are sent to the top up screen and the click event is pushed after
        // navigation starts; guests get only the modal.
        if (Session.isLoggedIn()) {
            // Open top up screen
            FragmentRouterHelper.navigate(navigationController, WalletOnlineTopUpFragment.newInstance())
            // Push top up clicked event to analytics
            TopUpClickedEvent().create().push()
        } else {
            showGuestModal()
        }
    }

    /**
     * Method invoked from the view to perform screen back navigation.
     */
    fun goBack() {
        navigationController.navigateBack()
    }

    //region Analytics Functions
    /**
     * Pushes the store credit redeem result event
     * into analytics repository.
     */
    private fun trackAnalyticsEvent(success: Boolean, errorMessage: String? = null) {
        // Records success or failure together with the session's user id; errorMessage stays null
        // on success.
        StoreCreditRedeemResultEvent()
            .create(
                success,
                Session.provideUserId(),
                errorMessage
            ).push()
    }
    //endregion

    private fun showGuestModal() {
        // The modal is built with the wallet home tab id as its argument and shown on the
        // activity's fragment manager under the modal's tag; a result that is not a DialogFragment
        // is dropped without showing anything.
        val guestModalFragment = GuestModalDialog.createFragmentWithArgs(ModalArguments(WalletHome.getTabId()))
        if (guestModalFragment is DialogFragment){
            guestModalFragment.show(
                requireActivity().supportFragmentManager,
                GuestModalDialog.getDialogTag()
            )
        }
    }

    /**
     * Observer that updates the refresh state and the balance views
     * from the wallet store credit state.
     */
    private inner class WalletCreditObserver(
            val view: View?,
            val progress: AlertDialog?,
            val useLoading: Boolean,
            val loadingCallback: LoadingCallback,
            val silent: Boolean = false,
            val reportErrors: Boolean = true
    ) : Observer<DataHolder<WalletStoreCredit>> {

        /**
         * Errors reach loadingCallback.onError only when silent is false and reportErrors is true,
         * which the default values give.
         */
        override fun onChanged(dataHolder: DataHolder<WalletStoreCredit>) {
            // always update view loading
            view?.setLoadingVisibility(dataHolder is DataHolder.Loading)
            // Passing true on Loading and false on every other state keeps the optional view and
            // dialog in step with the stream; both are null for the instance created in
            // onPostViewCreated.
            progress?.setShowing(dataHolder is DataHolder.Loading)

            when (dataHolder) {
                is DataHolder.Loading -> {
                    if (useLoading) {
                        loadingCallback.showLoading()
                    }
                    dataHolder.data
                    // The spinner shows for every wallet load, including the first one from
                    // onViewInitialized, and both Fail and Success stop it.
                    binding.srlWalletRefresh.isRefreshing = true
                }
                is DataHolder.Fail -> {
                    if (useLoading) {
                        loadingCallback.hideLoading()
                    }
                    if (!silent && reportErrors) {
                        loadingCallback.onError(dataHolder.e)
                    }
                    dataHolder.e
                    binding.srlWalletRefresh.isRefreshing = false
                }
                is DataHolder.Success -> {
                    if (useLoading) {
                        loadingCallback.hideLoading()
                    }
                    val data = dataHolder.data
                    binding.srlWalletRefresh.isRefreshing = false

                    // A non-zero balance switches the card to the with-balance background; a zero
                    // balance leaves the current background.
                    val balance = data?.amount!!
                    if (!balance.equals(0.0)) {
                        binding.wallet.background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.background_wallet_with_balance
                        )
                    }

                    // A balance equal to the view model's last one is written directly. Any other
                    // value animates, and it is then stored so the next emission compares against
                    // it. For example, a last value of 0.0 and a new 150.75 animates, and a
                    // repeated 150.75 is then written directly.
                    if (balance == viewModel.balanceAmount) {
                        binding.txtBalance.text = data.amount?.toPriceString(data.currency)
                        viewModel.balanceAmount = balance
                    } else {
                        // The animation counts from the previous value to this one over 200 ms, each
                        // step a price string as above (0.00 SAR up to 150.75 SAR).
                        animateBalance(viewModel.balanceAmount, balance, data.currency)
                        viewModel.balanceAmount = balance
                    }
                }
            }
        }
    }

    /**
     * Observer that shows the spend history summary
     * from the spend history state.
     */
    private inner class WalletHistoryObserver(
            val view: View?,
            val progress: AlertDialog?,
            val useLoading: Boolean,
            val loadingCallback: LoadingCallback,
            val silent: Boolean = false,
            val reportErrors: Boolean = true
    ) : Observer<DataHolder<List<WalletStoreCreditHistory>>> {

        override fun onChanged(dataHolder: DataHolder<List<WalletStoreCreditHistory>>) {
            // always update view loading
            view?.setLoadingVisibility(dataHolder is DataHolder.Loading)
            progress?.setShowing(dataHolder is DataHolder.Loading)

            // The spend area is hidden while loading and shown again on both Fail and Success; on
            // Fail it reappears without a new summary.
            when (dataHolder) {
                is DataHolder.Loading -> {
                    if (useLoading) {
                        loadingCallback.showLoading()
                    }
                    dataHolder.data
                    // Hide spend view
                    binding.relativeLayoutWalletSpendMain.hide()
                }
                is DataHolder.Fail -> {
                    if (useLoading) {
                        loadingCallback.hideLoading()
                    }
                    if (!silent && reportErrors) {
                        loadingCallback.onError(dataHolder.e)
                    }
                    dataHolder.e

                    // show spend view
                    binding.relativeLayoutWalletSpendMain.show()
                }
                is DataHolder.Success -> {
                    if (useLoading) {
                        loadingCallback.hideLoading()
                    }
                    // The data may be null, in which case showSpendHistory sums nothing and leaves
                    // the summary as it was.
                    val spendHistory = dataHolder.data

                    // Calculate spent amount amongst order items
                    this@WalletFragment.showSpendHistory(spendHistory)

                    // show spend view
                    binding.relativeLayoutWalletSpendMain.show()
                }
            }
        }
    }

    /**
     * Observer that reloads the wallet and tracks the result
     * of a store credit redemption.
     */
    private inner class WalletRedeemObserver(
            val view: View?,
            val progress: AlertDialog?,
            val useLoading: Boolean,
            val loadingCallback: LoadingCallback,
            val silent: Boolean = false,
            val reportErrors: Boolean = true
    ) : Observer<DataHolder<Boolean>> {

        override fun onChanged(dataHolder: DataHolder<Boolean>) {
            // always update view loading
            view?.setLoadingVisibility(dataHolder is DataHolder.Loading)
            progress?.setShowing(dataHolder is DataHolder.Loading)

            // With useLoading true, this observer shows and hides the fragment's loading through
            // LoadingCallback around each redemption.
            when (dataHolder) {
                is DataHolder.Loading -> {
                    if (useLoading) {
                        loadingCallback.showLoading()
                    }
                    dataHolder.data
                }
                is DataHolder.Fail -> {
                    if (useLoading) {
                        loadingCallback.hideLoading()
                    }
                    if (!silent && reportErrors) {
                        loadingCallback.onError(dataHolder.e)
                    }
                    // A failed analytics event is pushed with the error's toString as its message,
                    // even when showing the error is suppressed.
                    val e = dataHolder.e
                    trackAnalyticsEvent(false, e.toString())
                }
                is DataHolder.Success -> {
                    if (useLoading) {
                        loadingCallback.hideLoading()
                    }
                    dataHolder.data
                    // Reinitialize loading with the latest wallet balance
                    onViewInitialized()
                    // Push analytics event
                    trackAnalyticsEvent(true)
                }
            }
        }
    }

    /**
     * Helper method called when balance animation is executed.
     */
    private fun onBalanceAnimationUpdate(animation: ValueAnimator, currency: String?) {
        // Apply updated balance value on the balance view
        binding.txtBalance.text = (animation.animatedValue as Float).toDouble().toPriceString(currency)
    }

    /**
     * Method that performs wallet balance animation
     */
    private fun animateBalance(initialAmount: Double, finalAmount: Double, currency: String?) {
        // animate balance change and replace the previous amount
        val animator = ValueAnimator()
        // Update to non transparent background
        binding.wallet.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.background_wallet_with_balance
        )
        // set start and end values
        animator.setFloatValues(
            initialAmount.toFloat(),
            finalAmount.toFloat()
        )
        // observe each change of the value
        animator.addUpdateListener { onBalanceAnimationUpdate(it, currency) }
        // define animation duration
        animator.duration = 200
        // and start your animation
        animator.start()
    }

    /**
     * Creates the fragment with no arguments, since its state comes from the session and the view
     * model.
     */
    companion object {
        fun newInstance(): WalletFragment {
            return WalletFragment()
        }
    }
}
