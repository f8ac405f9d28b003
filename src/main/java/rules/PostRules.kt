package rules

/** The hashtags of [text] that the channel's rules forbid ([banned], "#tag", in any case). */
fun findHashTagViolations(text: String, banned: List<String>) = findViolations(text, banned, '#')

/** The mentions of [text] that the channel's rules forbid ([banned], "@name", in any case). */
fun findMentionViolations(text: String, banned: List<String>) = findViolations(text, banned, '@')

private fun findViolations(text: String, banned: List<String>, mark: Char): Sequence<String> {
    val forbidden = banned.map { it.lowercase() }.toSet()
    return Regex("$mark\\w+").findAll(text).map { it.value }.filter { it.lowercase() in forbidden }.distinct()
}
