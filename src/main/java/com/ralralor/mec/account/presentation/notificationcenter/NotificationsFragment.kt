package com.ralralor.mec.account.presentation.notificationcenter

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addDivider
import com.ralralor.core.presentation.extensions.color
import com.ralralor.core.presentation.extensions.hide
import counter.UnreadCounter
import xk.FragmentNotificationsBinding
import androidx.recyclerview.widget.DividerItemDecoration
import navigation.DeepLinkHandler
import navigation.DeepLinkHandler as DeepLinkHandlerImpl
import notifications.NotificationAdapter
import notifications.NotificationsViewModel
import notifications.PaginationScrollListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import push.NotificationHelper
import com.ralralor.mec.R.color as ColorIds
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.menu as MenuIds
import com.ralralor.mec.R.id as MenuItemIds
import com.ralralor.mec.R.string as StringIds
import com.ralralor.mec.account.presentation.notificationcenter.SwipeCallback

class NotificationsFragment : DataBindingFragment<FragmentNotificationsBinding>(
    LayoutIds.fragment_notifications
), NotificationsActionBottomSheetDialog.ActionListener {

    companion object {
        fun createFragment() = NotificationsFragment()
    }

    override val menuRes = MenuIds.notifications
    override val contentTitleRes = StringIds.notifications
    private val viewModel by lazy { getViewModel<NotificationsViewModel>() }
    private val deepLinkHandler: DeepLinkHandler by lazy { DeepLinkHandlerImpl() }
    private val notificationAdapter = NotificationAdapter(onSelectionChanged = {
        updateSelectionTitle(it)
    }, doAction = {
        val action = it.actions?.firstOrNull()
        AnalyticsEvents.Event.NotificationClick().withParams(
            it.type,
            it.userId,
            action?.data?.postId,
            action?.data?.channelCode,
            action?.data?.channelCode
        ).send()
        NotificationHelper.get()?.markRead(it.id)
        if (!action?.deeplink.isNullOrBlank())
            navigationController.navigate(
                deepLinkHandler.buildRoute(
                    action?.deeplink
                )
            )
    })
    private var actionBottomSheet: NotificationsActionBottomSheetDialog? = null
    private var selectedCount = 0
    private var actionMode: ActionMode? = null
    override fun initView() {
        if (Session.isBannerAdEnabled())
            loadBannerAd()
        else
            binding.adViewLayout.hide()
        binding.viewModel = viewModel
        val swipeCallback = object : SwipeCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // layoutPosition reflects the list as currently laid out, so the item fetched is
                // the one under the finger even if adapter updates are still pending.
                val position = viewHolder.layoutPosition
                val notification = notificationAdapter.getItem(position)
                val notifications = listOf(notification)
                when (direction) {
                    ItemTouchHelper.RIGHT -> {
                        val action = notification.actions?.firstOrNull()
                        AnalyticsEvents.Event.NotificationSwipe().withParams(
                            notification.type,
                            notification.userId,
                            action?.data?.postId,
                            action?.data?.channelCode,
                            action?.data?.channelCode
                        ).send()
                        viewModel.markAsRead(Session.provideUserId(), notifications)
                        // selectedCount mirrors the latest UnreadCounter value collected in
                        // observeData, so this lowers the shared count by one, for example 5 to 4.
                        UnreadCounter.update(selectedCount - 1)
                    }
                    ItemTouchHelper.LEFT -> {
                        viewModel.archive(Session.provideUserId(), notifications)
                        // Keep the action mode title in step when a selected item is swiped away
                        if (notificationAdapter.selected().map { it.id }.contains(notification.id))
                            updateSelectionTitle(
                                actionType = NotificationsActionBottomSheetDialog.ActionType.ARCHIVE
                            )
                        UnreadCounter.update(selectedCount - 1)
                    }
                }
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.run {
            adapter = notificationAdapter
            // No item animations run when rows are submitted, archived or changed.
            itemAnimator = null
            addDivider(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            PaginationScrollListener(
                this,
                { viewModel.isLoading.get() },
                { viewModel.loadMore() },
                { viewModel.isLastPage.get() },
                notificationAdapter,
                { id -> if (id != null) NotificationHelper.get()?.deleteNotification(id) }
            )
        }

    }

    override fun observeData() {
        super.observeData()
        viewModel.notifications.observe(viewLifecycleOwner, Observer {
            when {
                // A null or empty list clears the adapter rather than submitting nothing.
                !it.isNullOrEmpty() -> notificationAdapter.submit(it)
                else -> notificationAdapter.clear()
            }
        })
        viewModel.toast.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty())
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
        // Collection pauses below STARTED; selectedCount keeps the last value and is the base for
        // every decrement in this fragment.
        lifecycleScope.launchWhenStarted {
            UnreadCounter.count.collect {
                selectedCount = it
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        MenuItemIds.more -> {
            // The dialog is kept so onRead and onArchive can dismiss it after acting.
            actionBottomSheet = NotificationsActionBottomSheetDialog()
            actionBottomSheet?.show(
                childFragmentManager,
                NotificationsActionBottomSheetDialog::class.simpleName
            )
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onRead() {
        actionBottomSheet?.dismiss()
        viewModel.markAllRead(Session.provideUserId())
        // Every notification is marked read, so the count goes straight to zero instead of being
        // decremented.
        UnreadCounter.update(0)
    }

    override fun onArchive() {
        actionBottomSheet?.dismiss()
        viewModel.archiveAll(Session.provideUserId())
        UnreadCounter.update(0)
    }

    private var adView: AdView? = null

    @SuppressLint("MissingPermission")
    private fun loadBannerAd() {
        adView = AdView(requireContext()).apply {
            setAdSize(AdSize.BANNER)
        }
        adView?.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        binding.adViewLayout.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
    }

    override fun onDestroyView() {
        adView?.destroy()
        adView = null
        super.onDestroyView()
    }


    private fun updateSelectionTitle(
        updateActionMode: Boolean? = null,
        actionType: NotificationsActionBottomSheetDialog.ActionType? = null
    ) {
        when {
            // true adds to the selection and opens or retitles the action mode; false closes the
            // mode once nothing is left selected.
            updateActionMode != null -> when {
                updateActionMode -> {
                    if (actionMode == null)
                        // Only one action mode is started; onDestroyActionMode sets actionMode
                        // back to null so the next selection opens a fresh one.
                        actionMode = requireActivity().startActionMode(ActionModeCallback())
                    actionMode?.title = notificationAdapter.selected().size.toString()
                }
                else -> {
                    val selected = notificationAdapter.selected()
                    if (selected.isEmpty())
                        actionMode?.finish()
                    else
                        actionMode?.title = notificationAdapter.selected().size.toString()
                }
            }
            actionType != null -> when (actionType) {
                // The swiped item still counts in selected() at this point, so it is subtracted by
                // hand: 3 selected, one swiped left, title reads 2.
                NotificationsActionBottomSheetDialog.ActionType.ARCHIVE -> actionMode?.title =
                    (notificationAdapter.selected().size - 1).toString()
                else -> {

                }
            }
        }
    }

    inner class ActionModeCallback : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                MenuItemIds.read -> {
                    val selected = notificationAdapter.selected()
                    viewModel.markAsRead(Session.provideUserId(), selected)
                    // Lowers the count by the batch size, for example 10 unread with 3 selected
                    // gives 7.
                    UnreadCounter.update(
                        selectedCount - selected.size
                    )
                    mode?.finish()
                }
                MenuItemIds.archive -> {
                    val selected = notificationAdapter.selected()
                    viewModel.archive(Session.provideUserId(), selected)
                    UnreadCounter.update(
                        selectedCount - selected.size
                    )
                    mode?.finish()
                }
            }
            // Every item click is reported as handled, including ids not matched above.
            return true
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(MenuIds.notifications_action_mode, menu)
            requireActivity().actionBar?.setBackgroundDrawable(
                ColorDrawable(
                    requireContext().color(ColorIds.action_mode_background)
                )
            )
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Ending the action mode, by menu action or back, also drops the adapter selection so
            // the two stay in step.
            viewModel.clearSelection()
            actionMode = null
        }

        /**
         * false tells the framework the menu was not changed after creation.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
    }
}
