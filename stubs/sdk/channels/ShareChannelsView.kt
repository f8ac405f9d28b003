// Stand-in for the referral SDK's share channel buttons (the SDK is not on Maven Central): "1" e-mail and
// "2" WhatsApp send the campaign's texts; the other channels have no button here.
package channels

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class ShareChannelsView(private val context: Context, private val channels: ArrayList<String>, private val extras: Bundle) {
    /** A row of the channels' buttons, or null when none has one. */
    fun createView(): View? {
        val row = LinearLayout(context)
        if ("1" in channels) row.addView(button("E-mail", Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, extras.getString("shareSubject")).putExtra(Intent.EXTRA_TEXT, extras.getString("inviteMail"))))
        if ("2" in channels) row.addView(button("WhatsApp", Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
            .putExtra(Intent.EXTRA_TEXT, extras.getString("whatsp_txt"))))
        return if (row.childCount == 0) null else row
    }

    private fun button(label: String, intent: Intent) = TextView(context).apply {
        text = label
        setPadding(24, 24, 24, 24)
        setOnClickListener { context.startActivity(Intent.createChooser(intent, label)) }
    }
}
