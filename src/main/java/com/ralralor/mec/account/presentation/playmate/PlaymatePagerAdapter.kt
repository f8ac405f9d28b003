package com.ralralor.mec.account.presentation.playmate

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralralor.core.domain.model.account.Platforms

/** One page of games per platform; [initialIndex]'s page is opened on [gameId]'s game where one is asked for. */
class PlaymatePagerAdapter(
    private val platforms: List<Platforms>,
    fragment: Fragment,
    private val initialIndex: Int?,
    private val incomingRequestCount: Int,
    private val gameId: String? = null
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = platforms.size

    override fun createFragment(position: Int): Fragment =
        PlaymatePageFragment.newInstance(platforms[position], incomingRequestCount, gameId.takeIf { position == initialIndex })
}
