/*
 * Mirrors the Firebase Realtime Database child-event callbacks as an abstract class with empty
 * defaults.
 */
package com.ralralor.core.data.model.events

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

/**
 * Callbacks for child events; every callback does nothing unless overridden.
 */
abstract class FirebaseChildEventListener {
    /**
     * previousChildName is the key of the sibling ordered just before this child, or null when it
     * comes first.
     */
    open fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = Unit

    open fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = Unit

    open fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit

    open fun onChildRemoved(snapshot: DataSnapshot) = Unit

    open fun onCancelled(error: DatabaseError) = Unit
}
