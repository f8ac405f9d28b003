/*
 * Hosts SurveyFragment as a root-layout screen and sends the back press to the survey pager, which
 * the fragment stores in viewPagerSurvey.
 */
package com.ralralor.mec.account.presentation.survey

import android.os.Bundle
import base.BaseActivity
import com.ralralor.core.presentation.extensions.handleBack
import com.ralralor.core.presentation.view.viewpager.NonSwipableViewPager
import org.koin.android.ext.android.inject
import service.SurveyService
import ui.LayoutType

class SurveyActivity : BaseActivity() {

    private val service: SurveyService by inject()

    var viewPagerSurvey: NonSwipableViewPager? = null

    override fun createFragment(): SurveyFragment = SurveyFragment.create()

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        layoutType = LayoutType.ROOT
    }

    /**
     * There is no super call, so while viewPagerSurvey is null, back does nothing.
     */
    override fun onBackPressed() {
        viewPagerSurvey?.handleBack(this)
    }
}
