package likes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.domain.model.social.SocialLike
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Who liked a post, page by page, and following or unfollowing one of them. */
class LikesViewModel(private val api: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    val likesData = MutableLiveData<DataHolder<List<SocialLike>>>()
    /** The likers listed so far (blocked users left out). */
    val likesList = mutableListOf<SocialLike>()
    /** The last page loaded. */
    var currentLikes: List<SocialLike>? = null
    val listViewedData = MutableLiveData<DataHolder<Boolean>>()
    val listLoadedData = MutableLiveData<DataHolder<Boolean>>()
    val followResult = MutableLiveData<DataHolder<Boolean>>()

    var feedId: String? = null
    var channelType: String? = null
    var channelCode: String? = null
    var feedOrder: Int? = null
    var feedTitle: String? = null
    /** The liker followed or unfollowed last. */
    var targetId: String? = null
    private var page = 0
    private var hasMore = true

    /** Loads the next page, unless the last one came back empty or one is loading. */
    fun loadNextPage() {
        val id = feedId ?: return
        if (!hasMore || likesData.value is DataHolder.Loading) return
        val next = page + 1
        if (next == 1) listViewedData.value = DataHolder.Success(true)
        likesData.value = DataHolder.Loading()
        viewModelScope.launch {
            likesData.value = try {
                val likes = api.likes(id, next).results.orEmpty()
                page = next
                hasMore = likes.isNotEmpty()
                currentLikes = likes
                if (next == 1) listLoadedData.value = DataHolder.Success(true)
                DataHolder.Success(likes)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }

    /** Follows [targetId] ([follow]) or stops following them. */
    fun toggleLike(follow: Boolean) {
        val id = targetId ?: return
        load(errorHandler, followResult) { (if (follow) api.followUser(id) else api.unfollowUser(id)).isSucceed == true }
    }
}
