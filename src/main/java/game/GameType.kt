package game

/** The games that have a leaderboard, in the order the leaderboards list them; [LA3EB] is the app's own, ranked by points. */
enum class GameType(val id: String, val gameName: String) {
    LA3EB("la3eb", "La3eb"),
    PUBG_MOBILE("pubg-mobile", "PUBG Mobile"),
    FORTNITE("fortnite", "Fortnite"),
    FIFA("fifa", "FIFA")
}
