// Stand-in for Firebase Realtime Database's DataSnapshot (the SDK is not on Maven Central): the type only.
package com.google.firebase.database

class DataSnapshot
