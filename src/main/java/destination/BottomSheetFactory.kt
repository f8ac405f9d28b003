package destination

/** Where the login gate returns after a login: the screen that asked for it. */
class BottomSheetFactory
