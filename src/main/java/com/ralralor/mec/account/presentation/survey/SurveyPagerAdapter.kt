package com.ralralor.mec.account.presentation.survey

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** One page a question, then the channels to follow as the last page. */
internal class SurveyPagerAdapter(private val questionCount: Int, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = questionCount + 1

    override fun getItem(position: Int): Fragment =
        if (position < questionCount) SurveyItemFragment.newInstance(position) else SurveySocialChannelsFragment.newInstance()
}
