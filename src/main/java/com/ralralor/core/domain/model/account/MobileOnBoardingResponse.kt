package com.ralralor.core.domain.model.account

import com.ralralor.core.domain.model.cms.CmsResponse
import com.google.gson.annotations.SerializedName as c_2

/**
 * The content defaults to null, so it may be absent when not supplied.
 */
data class MobileOnBoardingResponse(
    @c_2("mobile-onboarding")
    val mobileOnBoarding: CmsResponse<OnboardingContent>? = null
)
