package com.ralralor.mec.social.presentation.view.ruleview

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.R.layout as LayoutResIds
import com.ralralor.mec.R.style as ThemeResIds
import databinding.FragmentBottomSheetRulesBindingImpl as RulesBottomSheetBinding

class RulesBottomSheetDialogFragment :
    DataBindingSheetFragment<RulesBottomSheetBinding>(LayoutResIds.fragment_bottom_sheet_rules) {
    companion object {
        fun newInstance(rule: Rule): RulesBottomSheetDialogFragment {
            return RulesBottomSheetDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(BUNDLE_RULE, rule)
                    }
                }
        }

        private const val BUNDLE_RULE = "bundle_rule"
    }

    /** The rules accepted (confirmed, or for good: [onRuleDeleted]) or declined (the sheet closed). */
    interface Listener {
        fun onRulesAccepted()
        fun onRulesDeclined()
        fun onConfirmed() = onRulesAccepted()
        fun onRuleDeleted() = onRulesAccepted()
    }

    private var rule: Rule? = null
    private var listener: Listener? = null

    private val onClickListener = View.OnClickListener(::onCloseClicked)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This is a safe cast. When parentFragment is not a Listener, listener stays null and the confirm
        // and delete callbacks are skipped.
        listener = parentFragment as? Listener
        with(binding) {
            // Layout expressions reach public methods such as onConfirmClicked and deleteRule
            // through this.
            setFragment(this@RulesBottomSheetDialogFragment)
            // rule is read in onCreate, which runs before onViewCreated. It is null unless the
            // fragment was built through newInstance.
            setRule(rule)
            closeButton.setOnClickListener(onClickListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ThemeResIds.bottom_sheet_dialog_theme)
        arguments?.let {
            rule = it.getParcelable(BUNDLE_RULE)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
        listener?.onRulesDeclined()
    }

    fun onConfirmClicked() {
        // dismiss() runs before the listener hears of the confirmation.
        dismiss()
        listener?.onConfirmed()
    }

    fun deleteRule(rule: Rule) {
        // The rule is deleted before dismiss() and before the listener is notified.
        rule.delete()
        dismiss()
        listener?.onRuleDeleted()
    }
}
