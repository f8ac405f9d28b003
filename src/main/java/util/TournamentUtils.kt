package util

import android.content.res.Resources
import android.net.Uri
import com.ralralor.core.domain.model.esport.TournamentDate
import com.ralralor.core.domain.model.esport.TournamentParticipantType
import com.ralralor.mec.esport.R
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** A tournament's stage: its label and colour, whether its stream can be watched and whether one can apply. */
enum class TournamentStatus(val code: String, val detailNameRes: Int, val backgroundRes: Int, val canWatch: Boolean, val canApply: Boolean) {
    REGISTRATION_OPEN("registration_open", R.string.tournament_status_registration_open, R.drawable.tournament_status_open, false, true),
    UPCOMING("upcoming", R.string.tournament_status_upcoming, R.drawable.tournament_status_closed, false, false),
    LIVE("live", R.string.tournament_status_live, R.drawable.tournament_status_live, true, false),
    FINISHED("finished", R.string.tournament_status_finished, R.drawable.tournament_status_closed, false, false),
}

fun findTournamentStatus(code: String): TournamentStatus? = TournamentStatus.values().firstOrNull { it.code == code }

private val dayFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

/** "20 Dec 2026 - 22 Dec 2026"; a day that does not parse is shown as given. */
fun formatDate(date: TournamentDate?): String? = date?.let {
    val shown = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
    listOf(it.startDate, it.endDate).distinct().joinToString(" - ") { day ->
        runCatching { shown.format(dayFormat.parse(day)!!) }.getOrDefault(day)
    }
}

fun formatParticipantsCount(count: Int): String = NumberFormat.getIntegerInstance().format(count)

fun participantLabel(type: TournamentParticipantType, resources: Resources, count: Int?): String =
    resources.getQuantityString(if (type == TournamentParticipantType.TEAM) R.plurals.tournament_teams else R.plurals.tournament_players, count ?: 0)

fun participantIcon(type: TournamentParticipantType): Int =
    if (type == TournamentParticipantType.TEAM) R.drawable.ic_participant_team else R.drawable.ic_participant_single

/** The application link with the user's sign-on tokens and the page to come back to; the values missing are left out. */
fun buildSingleSignUrl(link: String?, accessToken: String?, refreshToken: String?, callbackUrl: String?): String? =
    link?.let {
        Uri.parse(it).buildUpon().apply {
            listOf("access_token" to accessToken, "refresh_token" to refreshToken, "callback_url" to callbackUrl)
                .forEach { (key, value) -> if (value != null) appendQueryParameter(key, value) }
        }.build().toString()
    }
