package mo

/** An earned badge as the rank screen lists it: its group's colour, icon, id, name and order. */
data class BadgeItem(val groupColor: Int, val icon: String, val id: Int, val name: String, val order: Int)
