/*
 * Gson reads the JSON key mobile-onboarding into a nullable CMS response of onboarding content.
 */
package com.ralralor.core.domain.model.account

import com.ralralor.core.domain.model.cms.CmsResponse
import com.google.gson.annotations.SerializedName

data class MobileOnBoardingResponse(
    @SerializedName("mobile-onboarding")
    val mobileOnBoarding: CmsResponse<OnboardingContent>? = null
)
