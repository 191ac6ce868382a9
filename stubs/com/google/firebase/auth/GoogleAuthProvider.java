package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's GoogleAuthProvider (the sign-in service no registry here serves).
 * No token is checked with Google here: the id token itself names the account, so the same token
 * signs into the same account.
 */
public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is ignored here, unlike Firebase, which keeps it.
        return new AuthCredential("google.com", null, null, idToken);
    }
}
