// Stand-in for the referral SDK's campaign loader (the SDK is not on Maven Central): a campaign from the
// referral service (`referral/campaign` of the backend stand-in), told off the main thread.
package services

import android.content.Context
import com.ixvora.ixvora.IxvoRaApi
import org.json.JSONObject

class CampaignFetcher private constructor(private val context: Context) {

    interface CampaignCallback {
        /** [campaignData] null when there is none; [eCode] says whether it is active. */
        fun onCampaignFetched(campaignData: JSONObject?, error: String?, eCode: String?)
    }

    fun fetchCampaign(campaignId: Int, callback: CampaignCallback) {
        Thread {
            val campaign = IxvoRaApi.request(context, "referral/campaign?id=$campaignId", null)
            when {
                campaign == null -> callback.onCampaignFetched(null, "Campaign not found.", "")
                campaign.optBoolean("active") -> callback.onCampaignFetched(campaign, null, "Campaign is Active.")
                else -> callback.onCampaignFetched(campaign, null, "Campaign is Inactive.")
            }
        }.start()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = CampaignFetcher(context.applicationContext)
    }
}
