package navigation

import kotlinx.parcelize.Parcelize

/** An invitation from another user, by its referral code; it leads to the dashboard. */
@Parcelize
data class InviteAction(val code: String?) : DeepLinkAction()
