package ranks

import com.ralralor.core.domain.model.account.PlatformResult

/** A game rank as a row of the ranks list, checked or not. */
data class RankItem(val id: String, val name: String, var isChecked: Boolean = false)

object RankItemMapper {
    fun toRankItem(rank: PlatformResult.GameRanks) = RankItem(rank.id, rank.name)

    fun toGameRank(item: RankItem) = PlatformResult.GameRanks(item.id, item.name)
}

fun PlatformResult.GameRanks.toGameRankItem() = RankItemMapper.toRankItem(this)

fun RankItem.toGameRanks() = RankItemMapper.toGameRank(this)
