package services

/** The settings screen's service; the screen calls nothing on it yet. */
class SettingsService
