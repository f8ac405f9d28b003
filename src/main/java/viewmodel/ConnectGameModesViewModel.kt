package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.InviteApi
import com.ralralor.core.domain.model.cms.HomePageContent
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The referral campaign of the invite screen: its CMS content, whose deep link holds the campaign id. */
class ConnectGameModesViewModel(private val api: InviteApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private val content = MutableLiveData<DataHolder<List<HomePageContent>>>()
    private var campaignId: Int? = null

    fun homePageContent(): LiveData<DataHolder<List<HomePageContent>>> = content

    fun loadCampaignId() = load(errorHandler, content) { api.inviteCampaign() }

    fun getCampaignId() = campaignId

    fun updateCampaignId(campaignId: Int) {
        this.campaignId = campaignId
    }
}
