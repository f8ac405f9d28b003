package ui

/** Something a view model asks its screen to do once (report, show). */
interface UiEvent
