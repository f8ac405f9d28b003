// Stand-in for the referral SDK's campaign settings (the SDK is not on Maven Central): the texts, share
// channels and template of the campaign last parsed.
package services

import org.json.JSONArray
import org.json.JSONObject

class CampaignConfig private constructor() {
    var shareText = ""; private set
    var whatsappText = ""; private set
    var terms = ""; private set
    var howItWorks = ""; private set
    var inviteMail = ""; private set
    var shareSubject = ""; private set
    var shareChannels = JSONArray(); private set
    var templateMode = 0; private set
    var showStats = "0"; private set
    var shareHtml: String? = null; private set
    var template: JSONObject? = null; private set
    var title = ""; private set
    var subtitle = ""; private set
    var image = ""; private set
    var campaignId: String? = null; private set

    /** Takes the campaign's settings; false when it has none to share. */
    fun parse(campaign: JSONObject): Boolean {
        if (!campaign.has("share_channels")) return false
        shareText = campaign.optString("share_text")
        whatsappText = campaign.optString("whatsapp_text")
        terms = campaign.optString("terms")
        howItWorks = campaign.optString("how_it_works")
        inviteMail = campaign.optString("invite_mail")
        shareSubject = campaign.optString("share_subject")
        shareChannels = campaign.getJSONArray("share_channels")
        templateMode = campaign.optInt("template_mode")
        showStats = campaign.optString("show_stats", "0")
        shareHtml = campaign.optString("share_html").ifEmpty { null }
        template = campaign.optJSONObject("template")
        title = template?.optString("title").orEmpty()
        subtitle = template?.optString("subtitle").orEmpty()
        image = template?.optString("image").orEmpty()
        campaignId = campaign.optString("campaignID")
        return true
    }

    companion object {
        private val instance = CampaignConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
