package cm

/** Marks the activities that host a social channel's screens. */
interface ActivityMarker
