package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthCredential (the sign-in service no registry here serves): an
 * e-mail with its password (EmailAuthProvider) or a Google id token (GoogleAuthProvider).
 */
public class AuthCredential {
    final String providerId;
    final String email;
    final String password;
    final String idToken;

    AuthCredential(String providerId, String email, String password, String idToken) {
        this.providerId = providerId;
        this.email = email;
        this.password = password;
        this.idToken = idToken;
    }
}
