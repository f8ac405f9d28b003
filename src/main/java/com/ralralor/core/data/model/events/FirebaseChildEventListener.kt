package com.ralralor.core.data.model.events

import com.google.firebase.database.DataSnapshot as a_2
import com.google.firebase.database.DatabaseError as b_2

/**
 * Callbacks for child events; every callback does nothing unless overridden.
 */
abstract class FirebaseChildEventListener {
    open fun onChildAdded(snapshot: a_2, previousChildName: String?) = Unit

    open fun onChildChanged(snapshot: a_2, previousChildName: String?) = Unit

    open fun onChildMoved(snapshot: a_2, previousChildName: String?) = Unit

    /**
     * Removal gets no previous child name, unlike the add, change and move callbacks.
     */
    open fun onChildRemoved(snapshot: a_2) = Unit

    open fun onCancelled(error: b_2) = Unit
}
