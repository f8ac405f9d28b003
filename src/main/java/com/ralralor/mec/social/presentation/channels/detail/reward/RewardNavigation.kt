package com.ralralor.mec.social.presentation.channels.detail.reward

import androidx.fragment.app.Fragment
import com.ralralor.mec.social.presentation.channels.detail.quizresult.requireNavigator
import navigation.Navigator

/** The app's navigator, under the name the rewards' screens use. */
internal fun Fragment.analyticsContext(): Navigator = requireNavigator()
