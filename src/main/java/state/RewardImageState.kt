package state

/** The pictures of a reward screen: loading, none, failed, or their addresses. */
sealed class RewardImageState {
    object Loading : RewardImageState()
    object Empty : RewardImageState()
    object Error : RewardImageState()
    data class Success(val urls: List<String>) : RewardImageState()
}
