package com.ralralor.mec.social.presentation.channels.detail.quizresult

import com.ralralor.core.domain.model.social.RewardContent

/** What the quiz result sheet shows: the rewards (with the bundle to open, or alone), or the win to share. */
sealed class QuizResultState {
    class RewardsWithAction(val rewards: List<RewardContent>?) : QuizResultState()
    class RewardsOnly(val rewards: List<RewardContent>?) : QuizResultState()
    /** [shareContent]: the winner's name. */
    class Share(val shareContent: String) : QuizResultState()
}
