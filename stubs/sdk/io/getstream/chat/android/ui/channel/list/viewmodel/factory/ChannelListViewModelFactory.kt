// Stand-in for the Stream chat UI's channel list view model factory (not on Maven Central).
package io.getstream.chat.android.ui.channel.list.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.ui.channel.list.viewmodel.ChannelListViewModel

class ChannelListViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChannelListViewModel() as T
}
