package com.ralralor.mec.social.presentation.view.ruleview

import android.content.SharedPreferences
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.ralralor.mec.R
import kotlinx.parcelize.Parcelize
import org.koin.core.context.GlobalContext

/** A kind of channel's posting rules: shown before a post ([showIfNeeded]) until the user accepts them for good ([delete]). */
sealed class Rule(val key: String, @StringRes val textRes: Int) : Parcelable {
    @Parcelize
    class Social : Rule("social", R.string.social_rules_social)

    @Parcelize
    class Tournament : Rule("tournament", R.string.social_rules_tournament)

    @Parcelize
    class TournamentHeadToHead : Rule("tournament_head2head", R.string.social_rules_tournament)

    /** Shows the rules sheet over [fragmentManager]'s screen unless they were accepted for good; true when shown. */
    fun showIfNeeded(fragmentManager: FragmentManager): Boolean {
        if (accepted().getBoolean(ACCEPTED + key, false)) return false
        RulesBottomSheetDialogFragment.newInstance(this).show(fragmentManager, "RulesBottomSheetDialogFragment")
        return true
    }

    /** The rules no longer need showing: the user accepted them for good. */
    fun delete() {
        accepted().edit().putBoolean(ACCEPTED + key, true).apply()
    }

    private companion object {
        const val ACCEPTED = "rules_accepted_"

        /** The app's settings on the device, where the accepted rules are kept over restarts. */
        fun accepted(): SharedPreferences = GlobalContext.get().get()
    }
}
