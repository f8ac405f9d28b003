/*
 * Binds match profiles to cards and keeps three pieces of state beside them: the profile list, a
 * set of locked positions and at most one voice player. A locked card shows the upgrade button and
 * ignores taps on the card. That button goes to the pass listener or the upgrade listener,
 * depending on whether the player has a subscription. A tap on the name starts that profile's
 * voice clip and stops any clip already playing.
 */
package playmates

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cards.PlaymateMatchProfile
import com.bumptech.glide.Glide
import com.ralralor.mec.R

/**
 * The playmate search's cards, one a player: name, in-game name, rank, server, modes and age; a tap opens their
 * statistics, a tap on the name plays their voice intro. A locked card ([lockCardAt]) asks for the pass instead.
 */
class PlaymateCardsAdapter(private val isGameHaveApi: Boolean) : RecyclerView.Adapter<PlaymateCardsAdapter.CardHolder>() {
    private val items = mutableListOf<PlaymateMatchProfile>()
    /**
     * Holds positions, not users; lockCardAt rebinds just that card so its button appears.
     */
    private val locked = mutableSetOf<Int>()
    private var onProfileClick: (PlaymateMatchProfile) -> Unit = {}
    private var onUpgradeClick: () -> Unit = {}
    private var onGetPassClick: () -> Unit = {}
    private var voicePlayer: MediaPlayer? = null

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.playmateCardPhoto)
        val name: TextView = view.findViewById(R.id.playmateCardName)
        val details: TextView = view.findViewById(R.id.playmateCardDetails)
        val upgrade: Button = view.findViewById(R.id.playmateCardUpgrade)
    }

    fun submitItems(profiles: List<PlaymateMatchProfile>?) {
        items.clear()
        items.addAll(profiles.orEmpty())
        notifyDataSetChanged()
    }

    fun addItem(profile: PlaymateMatchProfile) {
        items.add(profile)
        // Appending leaves every earlier position, and so every locked position, pointing at the
        // same card.
        notifyItemInserted(items.size - 1)
    }

    fun getUserIdAt(position: Int): String? = items.getOrNull(position)?.userId

    fun getGameIdAt(position: Int): String? = items.getOrNull(position)?.gameId

    /** The card at [position] is past the free limit: it asks for the pass. */
    fun lockCardAt(position: Int) {
        locked.add(position)
        notifyItemChanged(position)
    }

    fun setOnProfileClick(listener: (PlaymateMatchProfile) -> Unit) { onProfileClick = listener }
    fun setOnUpgradeClick(listener: () -> Unit) { onUpgradeClick = listener }
    fun setOnGetPassClick(listener: () -> Unit) { onGetPassClick = listener }

    fun stopVoicePlayback() {
        voicePlayer?.release()
        voicePlayer = null
    }

    override fun getItemCount() = items.size

    /**
     * Mixes the user id's hash with the position: hash 5 at position 2 gives 5 × 31 + 2 = 157, so
     * one user at two positions gets two ids.
     */
    override fun getItemId(position: Int) = items[position].userId.hashCode().toLong() * 31 + position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_playmate_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val profile = items[position]
        holder.name.text = profile.userName
        // Only non-null fields are joined with ' · '. Empty modes and an age of "0" are left out,
        // giving for example 'Nick · Gold · EU'.
        holder.details.text = listOfNotNull(profile.inGameUserName, profile.rank.takeIf { isGameHaveApi || it != null }, profile.server,
            profile.gameModes?.takeIf { it.isNotEmpty() }, profile.age?.takeIf { it != "0" }, profile.language).joinToString(" · ")
        Glide.with(holder.photo).load(profile.profileImageUrl).placeholder(R.drawable.ic_order_empty_view).into(holder.photo)
        val isLocked = position in locked
        holder.upgrade.visibility = if (isLocked) View.VISIBLE else View.GONE
        holder.upgrade.setOnClickListener { if (profile.subscriptionType == null) onGetPassClick() else onUpgradeClick() }
        // isLocked is read at bind time, and lockCardAt's rebind replaces this listener.
        holder.itemView.setOnClickListener { if (!isLocked) onProfileClick(profile) }
        holder.name.setOnClickListener { playVoice(profile.soundRecord) }
    }

    private fun playVoice(url: String?) {
        // Any clip already playing is released first, so at most one player exists at a time.
        // Apart from this path, only stopVoicePlayback releases it.
        stopVoicePlayback()
        if (url.isNullOrEmpty()) return
        // Preparing is asynchronous, and playback starts only once the source is ready.
        voicePlayer = MediaPlayer().apply { setDataSource(url); setOnPreparedListener { it.start() }; prepareAsync() }
    }
}
