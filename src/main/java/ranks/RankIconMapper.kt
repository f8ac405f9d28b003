package ranks

import com.ralralor.mec.R

/** The icon of a game rank: a ranked player's tier or grade, or "unranked" when the game gives none. */
object RankIconMapper {
    private fun icon(rank: String?) = if (rank.isNullOrBlank()) R.drawable.rank_none else R.drawable.rank_tier

    fun gradeIcon(grade: String?): Int = icon(grade)

    fun tierIcon(tier: String?): Int = icon(tier)

    fun leagueTierIcon(tier: String?): Int = icon(tier)
}
