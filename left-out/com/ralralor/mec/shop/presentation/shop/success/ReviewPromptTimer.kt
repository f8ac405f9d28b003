/*
 * Waits three seconds, ignoring the one-second ticks, and then builds a language-dependent code
 * and a JSON map holding the fragment's orderId. If the fragment is still added, it passes both to
 * two calls on the fragment's fragmentAddressFormatter, and only the first call also gets the
 * referral popup title string.
 */
package com.ralralor.mec.shop.presentation.shop.success

import android.os.CountDownTimer
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import resources.StringResources
import org.json.JSONObject

class ReviewPromptTimer (private val fragment: OrderSummaryFragment) : CountDownTimer(3000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        val REVIEW_CODE: String
        // An Arabic session language picks the first code, and any other language picks the
        // second.
        REVIEW_CODE = if (Session.lang == SupportedLanguage.AR.locale) {
            "RCHFGDB"
        } else {
            "RCHPDS9"
        }
        val map = JSONObject()
        map.put("order_id", fragment.orderId)
        // This check runs before requireActivity and getString, which need the fragment to be
        // attached.
        if (!fragment.isAdded) return
        fragment.fragmentAddressFormatter.i(
            fragment.requireActivity(), fragment.getString(
                StringResources.referral_popup_title
            ), -1,
            REVIEW_CODE, map
        )
        fragment.fragmentAddressFormatter.j(
            fragment.requireActivity(),

            -1,
            REVIEW_CODE, map
        )
    }
}
