package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's EmailAuthProvider (the sign-in service no registry here serves).
 */
public class EmailAuthProvider {
    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential("password", email, password, null);
    }
}
