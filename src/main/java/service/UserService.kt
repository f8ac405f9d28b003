package service

/** The More tab's user service; the tab calls nothing on it yet. */
class UserService
