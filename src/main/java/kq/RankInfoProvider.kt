package kq

import android.content.Context
import com.ralralor.core.domain.model.account.LeaderboardRankIcon
import com.ralralor.core.domain.model.account.LeaderboardRankPoint
import com.ralralor.core.domain.model.account.LeaderboardRankRange
import com.ralralor.mec.R
import java.lang.ref.WeakReference

/**
 * The levels a player rises through (names and start scores in the app's resources), each split into five
 * steps with their point ranges; the last level has no end.
 */
class RankInfoProvider(private val context: WeakReference<Context>) {

    private fun names() = context.get()?.resources?.getStringArray(R.array.leaderboard_level_names).orEmpty()

    fun rankPoints(): List<LeaderboardRankPoint> {
        val res = context.get()?.resources ?: return emptyList()
        val starts = res.getIntArray(R.array.leaderboard_level_scores)
        val icon = R.drawable.ic_progress_level_passed
        return names().mapIndexed { i, name ->
            val start = starts[i]
            val end = starts.getOrNull(i + 1)
            val step = end?.let { (it - start) / 5 }
            val ranges = (0 until 5).map { k ->
                if (step == null) if (k == 0) "$start+" else "" else "${start + k * step}–${if (k == 4) end - 1 else start + (k + 1) * step - 1}"
            }
            LeaderboardRankPoint(name, (i + 1).toString(), LeaderboardRankIcon(icon, icon, icon, icon, icon),
                LeaderboardRankRange(ranges[0], ranges[1], ranges[2], ranges[3], ranges[4]))
        }
    }

    /** The level's name as the app spells it (the backend's may differ in case); an unknown one as given, none as "". */
    fun formatLevelName(name: String?): String = names().firstOrNull { it.equals(name, true) } ?: name.orEmpty()
}
