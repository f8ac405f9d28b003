package com.ralralor.core.data.api

import com.ralralor.core.domain.model.cms.HomePageContent
import retrofit2.http.GET

/** The invite-friends content: the referral campaign running now (its id in the deep link). */
interface InviteApi {
    @GET("cms/invite")
    suspend fun inviteCampaign(): List<HomePageContent>
}
