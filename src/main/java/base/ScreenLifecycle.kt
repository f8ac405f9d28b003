package base

import screen.ScreenType

/** A dashboard tab: its menu, its title, where it stands, and where it starts observing its data. */
interface ScreenLifecycle {
    fun layoutResource(): Int

    fun titleResource(): Int

    fun screenType(): ScreenType

    fun onObserveData() {}
}
