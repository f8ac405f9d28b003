package com.ralralor.mec.social.presentation.channels.detail.quizresult

import androidx.fragment.app.Fragment
import navigation.Navigator
import navigation.WeakNavigationController
import java.lang.ref.WeakReference

/** The app's navigator on this sheet's activity. */
fun Fragment.requireNavigator(): Navigator = WeakNavigationController(WeakReference(requireActivity()))
