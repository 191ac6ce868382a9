/*
 * Holds an account in memory and answers each call with an already finished Task; unlike Firebase,
 * delete, updatePassword and updateEmail never ask for a recent sign-in, and each refusal is a
 * plain FirebaseException rather than a FirebaseAuthException subclass.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for Firebase Auth's FirebaseUser (the sign-in service no registry here serves): an
 * account held in memory by FirebaseAuth. It is anonymous until an e-mail/password or a Google
 * credential is linked to it.
 */
public class FirebaseUser {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final FirebaseAuth auth;
    private final String uid;
    private final List<UserInfo> providerData = new ArrayList<>();
    private String email;
    private String displayName;
    String password;
    String idToken;

    FirebaseUser(FirebaseAuth auth) {
        this.auth = auth;
        StringBuilder uid = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        this.uid = uid.toString();
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        synchronized (auth) {
            return email;
        }
    }

    public String getDisplayName() {
        synchronized (auth) {
            return displayName;
        }
    }

    public boolean isAnonymous() {
        synchronized (auth) {
            return providerData.isEmpty();
        }
    }

    public List<? extends UserInfo> getProviderData() {
        synchronized (auth) {
            // Firebase's list also holds an entry for the "firebase" provider itself, while this
            // copy holds only the linked credentials.
            return new ArrayList<>(providerData);
        }
    }

    /**
     * Removes the account; signs out if it was the one signed in.
     */
    public Task<Void> delete() {
        synchronized (auth) {
            auth.users.remove(this);
            if (auth.currentUser == this) {
                auth.currentUser = null;
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        synchronized (auth) {
            return answer(auth.refuse(this, credential));
        }
    }

    public Task<Void> updatePassword(String password) {
        synchronized (auth) {
            String refusal = auth.refusePassword(password);
            if (refusal == null) {
                this.password = password;
            }
            return answer(refusal);
        }
    }

    public Task<Void> updateEmail(String email) {
        synchronized (auth) {
            String refusal = auth.refuseEmail(email, this);
            if (refusal == null) {
                this.email = email;
            }
            return answer(refusal);
        }
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (auth) {
            // Firebase changes only the fields a request set, but here a request built without
            // setDisplayName clears the name to null.
            displayName = request.displayName;
            return answer(null);
        }
    }

    /**
     * Adds a way to sign in to this same account (same uid): an anonymous user keeps its data
     * this way.
     */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        synchronized (auth) {
            String refusal = null;
            for (UserInfo provider : providerData) {
                if (provider.getProviderId().equals(credential.providerId)) {
                    refusal = "This account can already sign in this way.";
                }
            }
            if (refusal == null && credential.idToken == null) {
                refusal = auth.refuseEmail(credential.email, this);
                if (refusal == null) {
                    refusal = auth.refusePassword(credential.password);
                }
            } else if (refusal == null && auth.userOf(credential) != null) {
                refusal = "This Google account belongs to another user.";
            }
            if (refusal != null) {
                return Tasks.forException(new FirebaseException(refusal));
            }
            link(credential);
            return Tasks.<AuthResult>forResult(new AuthResult() {
            });
        }
    }

    void link(final AuthCredential credential) {
        if (credential.idToken != null) {
            idToken = credential.idToken;
        } else {
            email = credential.email;
            password = credential.password;
        }
        providerData.add(new UserInfo() {
            @Override
            public String getProviderId() {
                return credential.providerId;
            }
        });
    }

    private static Task<Void> answer(String refusal) {
        return refusal != null ? Tasks.<Void>forException(new FirebaseException(refusal)) : Tasks.<Void>forResult(null);
    }
}
