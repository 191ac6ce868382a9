package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseError (the database is a server no registry
 * here serves). The in-memory tree never refuses a read or write, so none is ever made: the
 * listeners' onCancelled is not called and a CompletionListener gets null.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
