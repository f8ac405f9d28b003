package com.ralralor.core.presentation.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The context of a game account's statistics part. */
val databinding.FragmentGameStatsBinding.Content.context: android.content.Context get() = root.context

/** A stat's key as ids are compared: lower case, without spaces, dashes or underscores ("Top 10s" and "top10s" match). */
fun String.toKey(): String = lowercase().filter { it.isLetterOrDigit() }

/** A rank as shown: its words capitalised, a division's roman number upper case ("GOLD_II" → "Gold II", "platinum" → "Platinum"). */
fun String.toDisplayName(): String = split('_', '-', ' ').filter { it.isNotEmpty() }.joinToString(" ") { w ->
    if (w.all { it in "IVXivx" }) w.uppercase() else w.lowercase().replaceFirstChar { it.uppercase() }
}

/** A horizontal list inside the stats' scrolling page. */
fun RecyclerView.configureScrolling() {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    isNestedScrollingEnabled = false
}
