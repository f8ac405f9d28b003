package yp

import com.ralralor.core.domain.model.account.PlatformResult

/** The games a player linked, kept to those of the games catalogue. */
object ConnectionMapper {
    fun allConnectionIds(platformResults: Map<String, PlatformResult>?): List<String> =
        platformResults?.values?.flatMap { it.platformResultList }?.mapNotNull { it.id }?.distinct().orEmpty()

    /** [userIds] that the catalogue ([allIds]) holds; all of them while the catalogue is not loaded. */
    fun mergeGameConnectionIds(userIds: List<String>?, allIds: List<String>): List<String> =
        userIds.orEmpty().filter { allIds.isEmpty() || it in allIds }.distinct()
}
