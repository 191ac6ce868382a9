package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's UserInfo (the sign-in service no registry here serves): one way a
 * user signs in, "password" or "google.com".
 */
public interface UserInfo {
    String getProviderId();
}
