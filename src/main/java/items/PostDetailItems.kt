package items

import com.ralralor.core.domain.model.social.SocialFeed

/** The post at the top of its page, with whether the user follows its author. */
data class PostHeaderItem(val feed: SocialFeed, val isFollowing: Boolean)

/** A quiz post's question part. */
data class QuizItem(val feed: SocialFeed)

/** The user's answer to a quiz, shown under the post once given. */
data class QuizAnswerItem(val answer: String?)
