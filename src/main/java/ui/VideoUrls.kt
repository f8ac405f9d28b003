package ui

private val youTubeId = Regex("""(?:youtu\.be/|[?&]v=|/embed/|/shorts/)([\w-]{11})""")

/** The id of the YouTube video this link points at (watch, short, embed links), or null. */
fun String.extractVideoId(): String? = youTubeId.find(this)?.groupValues?.get(1)
