// Stand-in for Firebase Realtime Database's error type; the in-process database never cancels a listener.
package com.google.firebase.database;

/**
 * No getMessage or code, unlike Firebase's.
 */
public class DatabaseError {
}
