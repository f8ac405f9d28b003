/*
 * Backs the new-post screen with one LiveData per request, each filled by load, which is given
 * errorHandler, and exposed read-only for the screen to observe. The banned hashtags and mentions
 * come from the post rules into their LiveData, while the lists the screen checks against sit in
 * plain fields it sets and reads itself. A photo is uploaded first, as base64 through the sign-up
 * file upload. The SocialMedia it yields is later passed, with the others, to createPost.
 */
package newpost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.domain.model.aup.SocialSearchUsers
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.domain.model.social.SocialMedia
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService
import upload.base64Of

/** A new post: the channel's rules (hashtags and mentions it may not carry), users to mention, its photos uploaded, the post made. */
class PostPreviewViewModel(
    private val api: SocialService,
    private val signUpApi: SignUpApi,
    private val errorHandler: ErrorHandler
) : ViewModel() {
    private val createPost = MutableLiveData<DataHolder<SocialFeed>>()
    private val uploadMedia = MutableLiveData<DataHolder<SocialMedia>>()
    private val searchUsers = MutableLiveData<DataHolder<SocialSearchUsers>>()
    private val hashTags = MutableLiveData<DataHolder<List<String>>>()
    private val mentions = MutableLiveData<DataHolder<List<String>>>()
    /**
     * These fields are null until the screen sets them. Nothing in this class copies the loaded
     * rules into them, so the screen does so after observing hashTagsResult and mentionsResult.
     */
    private var bannedHashTags: List<String>? = null
    private var bannedMentions: List<String>? = null

    fun createPostResult(): LiveData<DataHolder<SocialFeed>> = createPost
    fun uploadMediaResult(): LiveData<DataHolder<SocialMedia>> = uploadMedia
    fun searchUsersResult(): LiveData<DataHolder<SocialSearchUsers>> = searchUsers
    fun hashTagsResult(): LiveData<DataHolder<List<String>>> = hashTags
    fun mentionsResult(): LiveData<DataHolder<List<String>>> = mentions

    fun getHashTags() = bannedHashTags
    fun setHashTags(list: List<String>?) { bannedHashTags = list }
    fun getMentions() = bannedMentions
    fun setMentions(list: List<String>?) { bannedMentions = list }

    fun loadHashTags() = load(errorHandler, hashTags) { api.postRules("hashtags") }

    fun loadMentions() = load(errorHandler, mentions) { api.postRules("mentions") }

    /**
     * A null query is sent as an empty string.
     */
    fun searchUsers(query: String?) = load(errorHandler, searchUsers) { api.searchUsers(query.orEmpty()) }

    /** Uploads the picture at [path]; the post then names it by its file key. */
    fun uploadMedia(path: String) = load(errorHandler, uploadMedia) {
        val file = signUpApi.uploadFile(UploadFileRequest("post", base64Of(path)))
        // Only the uploaded file's key comes back for the post. It is filed under the fixed
        // "posts" folder, while the upload itself is tagged "post".
        SocialMedia(file = file.key, folder = "posts")
    }

    fun createPost(channelCode: String?, content: String, media: List<SocialMedia>, share: Boolean?) = load(errorHandler, createPost) {
        // The body is an untyped map, so its keys must match what the backend reads. A null
        // channelCode or share stays in the map as a null value.
        api.createPost(mapOf("channel" to channelCode, "content" to content, "media" to media, "share" to share))
    }
}
