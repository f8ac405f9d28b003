// Stand-in for Firebase Realtime Database's DatabaseError (the SDK is not on Maven Central): the type only.
package com.google.firebase.database

class DatabaseError
