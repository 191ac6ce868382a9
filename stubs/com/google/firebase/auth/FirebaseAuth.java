package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Firebase Authentication, a sign-in service that no registry here serves. Accounts
 * live in memory in this process: e-mail/password accounts, anonymous ones and Google ones (known
 * by their id token). No network, no real tokens. Every call answers with a finished Task, whose
 * listeners run on the main thread; a refused call (wrong password, unknown address, address in
 * use...) fails with a FirebaseException that says why.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    final List<FirebaseUser> users = new ArrayList<>();
    FirebaseUser currentUser;

    /**
     * For tests only: Google id tokens that no longer sign in (expired or revoked).
     */
    public static final Set<String> refusedGoogleTokens = new HashSet<>();

    /**
     * This works without setup; Firebase's getInstance throws IllegalStateException until a
     * FirebaseApp is initialized.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * For tests only: forgets every account and refused token, and signs out.
     */
    public static void reset() {
        synchronized (instance) {
            instance.users.clear();
            instance.currentUser = null;
            refusedGoogleTokens.clear();
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String refusal = refuseEmail(email, null);
        if (refusal == null) {
            refusal = refusePassword(password);
        }
        if (refusal != null) {
            // Refusals here are plain FirebaseException. Firebase fails with FirebaseAuthException
            // subclasses, such as FirebaseAuthUserCollisionException or
            // FirebaseAuthInvalidCredentialsException.
            return Tasks.forException(new FirebaseException(refusal));
        }
        FirebaseUser user = new FirebaseUser(this);
        user.link(EmailAuthProvider.getCredential(email, password));
        users.add(user);
        return signIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    /**
     * A Google id token met for the first time makes a new account, as a first Google sign-in
     * does.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (refusedGoogleTokens.contains(credential.idToken)) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed or has expired."));
        }
        FirebaseUser user = userOf(credential);
        if (user == null && credential.idToken != null) {
            user = new FirebaseUser(this);
            user.link(credential);
            users.add(user);
        }
        String refusal = refuse(user, credential);
        return refusal != null ? Tasks.<AuthResult>forException(new FirebaseException(refusal)) : signIn(user);
    }

    /**
     * An anonymous user already signed in stays the one signed in.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(this);
            users.add(currentUser);
        }
        return signIn(currentUser);
    }

    /**
     * No mail is sent from this machine: the address must belong to an account.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (userOf(EmailAuthProvider.getCredential(email, null)) == null) {
            return Tasks.forException(new FirebaseException("No account has the e-mail address " + email + "."));
        }
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    FirebaseUser userOf(AuthCredential credential) {
        for (FirebaseUser user : users) {
            if (credential.idToken != null ? credential.idToken.equals(user.idToken)
                    : user.getEmail() != null && user.getEmail().equalsIgnoreCase(credential.email)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Why the credential does not sign into this user; null when it does.
     */
    String refuse(FirebaseUser user, AuthCredential credential) {
        if (user == null || user != userOf(credential)) {
            return credential.idToken != null ? "This Google account belongs to no user here."
                    : "No account has the e-mail address " + credential.email + ".";
        }
        if (credential.idToken == null && (user.password == null || !user.password.equals(credential.password))) {
            return "The password is wrong.";
        }
        return null;
    }

    /**
     * Why the address can't be given to this user (null for a new one); null when it can.
     */
    String refuseEmail(String email, FirebaseUser user) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "The e-mail address is badly formatted.";
        }
        FirebaseUser owner = userOf(EmailAuthProvider.getCredential(email, null));
        return owner != null && owner != user ? "The e-mail address is already in use by another account." : null;
    }

    String refusePassword(String password) {
        return password == null || password.length() < 6 ? "The password must have at least 6 characters." : null;
    }
}
