package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthResult (the sign-in service no registry here serves): the
 * result of a successful sign-in. The app reads nothing from it; the signed-in user is
 * FirebaseAuth.getCurrentUser().
 */
public interface AuthResult {
}
