/*
 * Runs the account tasks through the app's real screens with Robolectric, clicking views and
 * answering dialogs as a user would: sign-in, sign-up, going on without an account, password
 * reset, Google sign-in, switching language, changing the password and signing out. startBackend
 * runs before every test and TestApp.reset after it, and the FirebaseAuth field is used both to
 * set up accounts and to read who is signed in. Each move to another screen goes through open(),
 * which takes the last intent the current activity started, checks its class and builds the new
 * activity from that intent. Toasts are checked through ShadowToast's latest text, so each
 * assertToast must follow straight after the action that shows the toast.
 */
package com.torrador.konasha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.torrador.konasha.R;
import com.torrador.konasha.TestApp;
import com.torrador.konasha.data.Article;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.ui.activity.E_WebViewActivity;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.alarm.MonthlyRemainder;
import com.torrador.konasha.ui.custom.CustomEditText_;
import com.torrador.konasha.ui.dialogs.pwd_dialog.PwdDialog;
import com.torrador.konasha.ui.fragment.forget_password.ForgetPassword_;
import com.torrador.konasha.ui.fragment.setting_new.NewSettingFragment;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.ui.fragment.signup.SignupFG_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The account jobs as a user runs them, from the screen where each begins, against the sign-in
 * and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String EMAIL = "reader@konasha.test";
    /**
     * JUnit creates a new instance for every test, so this field is fetched again for each one.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void startBackend() throws Exception {
        TestApp.startBackend();
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void signInFromTheAddButtonOpensTheMainScreenWithTheCloudData() {
        // The account is made and its note pushed directly, then signed out. The main screen
        // therefore starts with no user, and the note exists only in the cloud.
        auth.createUserWithEmailAndPassword(EMAIL, "secret1");
        Konasha note = new Konasha();
        note.setText("Patience is light");
        note.setTags("");
        cloud().child(auth.getCurrentUser().getUid()).child(Konasha.TBName).push().setValue(note);
        auth.signOut();

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // With nobody signed in, tapping add shows a dialog. Its negative button finishes the main
        // screen and opens sign-in.
        main.findViewById(R.id.bottombar_btn_add).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        Activity signin = open(main, FGSignin_.class);

        // Each refused tap shows its own toast: empty email first, then empty password, then a
        // wrong password.
        signin.findViewById(R.id.signin_btn_sign).performClick();
        assertToast(signin, R.string.enter_email);
        type(signin, R.id.signin_ed_email, EMAIL);
        tapAgain(signin, R.id.signin_btn_sign);
        assertToast(signin, R.string.enter_password);
        type(signin, R.id.signin_ed_password, "wrong1");
        tapAgain(signin, R.id.signin_btn_sign);
        assertToast(signin, R.string.invalid_email_password);
        assertNull(auth.getCurrentUser());

        type(signin, R.id.signin_ed_password, "secret1");
        tapAgain(signin, R.id.signin_btn_sign);
        // The right password finishes sign-in and opens the main screen. Room then holds the note
        // pulled from the cloud.
        open(signin, MainActivity_.class);
        assertTrue(signin.isFinishing());
        assertEquals(EMAIL, auth.getCurrentUser().getEmail());
        assertEquals("Patience is light",
                AppDatabase.getAppDatabase(signin).getKonashaDao().getAllKonashatLocal().get(0).getText());
    }

    @Test
    public void signUpChecksTheFormThenSetsUpTheAccountAndOpensTheMainScreen() throws Exception {
        Activity signin = Robolectric.buildActivity(FGSignin_.class).setup().get();
        signin.findViewById(R.id.signin_btn_new).performClick();
        Activity signup = open(signin, SignupFG_.class);
        // Each row holds the field to fill, its text, and the toast expected before that text is
        // typed, because each pass clicks first, checks, then types. For example, the fourth pass
        // clicks with password abc12 and expects password_length_lessthan6, then types secret1.
        // After the last row the form is valid.
        Object[][] steps = {
                {R.id.signupfg_ed_username, "Reader", R.string.enter_username},
                {R.id.signupfg_ed_email, EMAIL, R.string.enter_email},
                {R.id.signupfg_ed_password, "abc12", R.string.enter_password},
                {R.id.signupfg_ed_password, "secret1", R.string.password_length_lessthan6},
                {R.id.signupfg_ed_repassword, "secret2", R.string.reenter_password},
                {R.id.signupfg_ed_repassword, "secret1", R.string.makesure_password_andrepassword_areequal},
        };
        for (Object[] step : steps) {
            signup.findViewById(R.id.signupfg_btn_register).performClick();
            assertToast(signup, (int) step[2]);
            type(signup, (int) step[0], (String) step[1]);
        }
        // Another account is created and signed out so its address is taken. Registering with that
        // address shows the backend's message and signs nobody in.
        auth.createUserWithEmailAndPassword("taken@konasha.test", "secret1");
        auth.signOut();
        type(signup, R.id.signupfg_ed_email, "taken@konasha.test");
        signup.findViewById(R.id.signupfg_btn_register).performClick();
        idle();
        assertEquals("The e-mail address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());

        type(signup, R.id.signupfg_ed_email, EMAIL);
        signup.findViewById(R.id.signupfg_btn_register).performClick();
        // With a free address the registration goes through. The test waits on the sign-up screen
        // finishing before following it to the main screen.
        TestApp.waitFor(signup::isFinishing);
        open(signup, MainActivity_.class);
        assertEquals("Reader", auth.getCurrentUser().getDisplayName());
        // A cloud write reaches Room, so syncing runs for the new user. Categories exist right
        // after sign-up, although this test added none.
        assertSyncsFromTheCloud(signup);
        assertTrue(AppDatabase.getAppDatabase(signup).getCategoryDao().getCount() > 0);
        // The next scheduled alarm's PendingIntent must name MonthlyRemainder, and exactly one
        // registered receiver must match that intent.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) signup.getSystemService(Context.ALARM_SERVICE));
        PendingIntent reminder = alarms.getNextScheduledAlarm().operation;
        Intent remind = shadowOf(reminder).getSavedIntent();
        assertEquals(MonthlyRemainder.class.getName(), remind.getComponent().getClassName());
        assertEquals(1, signup.getPackageManager().queryBroadcastReceivers(remind, 0).size());

        // The terms link opens a screen whose first content child is the WebView. Its last URL
        // must be the bundled asset, and AssetManager.open throws if that file is missing.
        signup.findViewById(R.id.signup_txt_terms).performClick();
        Activity terms = open(signup, E_WebViewActivity.class);
        String url = shadowOf((WebView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        assertEquals("file:///android_asset/help/conditions.html", url);
        terms.getAssets().open("help/conditions.html").close();
    }

    @Test
    public void goingOnWithoutAnAccountOpensTheMainScreen() {
        Activity signin = Robolectric.buildActivity(FGSignin_.class).setup().get();
        // Skipping asks for confirmation. The positive button opens the main screen with no
        // account signed in.
        signin.findViewById(R.id.signin_btn_skip).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        open(signin, MainActivity_.class);
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void passwordResetRefusesABadAddressAndReturnsToSignInForAKnownOne() {
        // The account exists, so a reset request for EMAIL can succeed. Tapping forget-password
        // finishes sign-in and opens the reset screen.
        auth.createUserWithEmailAndPassword(EMAIL, "secret1");
        auth.signOut();
        Activity signin = Robolectric.buildActivity(FGSignin_.class).setup().get();
        signin.findViewById(R.id.signin_btn_forgetpassword).performClick();
        assertTrue(signin.isFinishing());
        Activity forget = open(signin, ForgetPassword_.class);

        // A malformed address is refused on the form with enter_valid_email. A well-formed but
        // unknown address is sent, fails with reset_pwd_failure, and leaves the screen open.
        type(forget, R.id.forgetpassword_ed_email, "reader-at-konasha");
        forget.findViewById(R.id.forgetpassword_btn_reset).performClick();
        assertToast(forget, R.string.enter_valid_email);
        type(forget, R.id.forgetpassword_ed_email, "nobody@konasha.test");
        forget.findViewById(R.id.forgetpassword_btn_reset).performClick();
        idle();
        assertToast(forget, R.string.reset_pwd_failure);
        assertFalse(forget.isFinishing());

        // The known address succeeds, finishes the reset screen, and leads back to sign-in.
        type(forget, R.id.forgetpassword_ed_email, EMAIL);
        forget.findViewById(R.id.forgetpassword_btn_reset).performClick();
        idle();
        assertToast(forget, R.string.reset_pwd_sucess);
        assertTrue(forget.isFinishing());
        open(forget, FGSignin_.class);
    }

    @Test
    public void googleSignInTakesThePickersAccountAndHidesThePasswordChange() throws Exception {
        Activity signin = Robolectric.buildActivity(FGSignin_.class).setup().get();
        signin.findViewById(R.id.signin_btn_signupwithgoogle).performClick();
        // The Google button starts a picker for a result. Answering with RESULT_CANCELED and a
        // cancelled status must sign nobody in and keep the screen open. idleFor moves the looper
        // clock one second, running delayed tasks too.
        ShadowActivity.IntentForResult picker = shadowOf(signin).getNextStartedActivityForResult();
        shadowOf(signin).receiveResult(picker.intent, Activity.RESULT_CANCELED, new Intent()
                .putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(auth.getCurrentUser());
        assertFalse(signin.isFinishing());

        // What Play services hands back: the account as GoogleSignIn keeps it, with its id token
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1077\",\"tokenId\":\"google-id-token-1077\","
                + "\"email\":\"reader@gmail.test\",\"expirationTime\":\"" + Long.MAX_VALUE / 1000
                + "\",\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"1077\"}");
        // A refused token signs nobody in and leaves the notes on the phone
        Konasha kept = new Konasha();
        kept.setText("Kept on the phone");
        // A note is put straight into Room so the refused sign-in can be shown to leave it in
        // place.
        AppDatabase.getAppDatabase(signin).getKonashaDao().insertAll(kept);
        // While this token is in refusedGoogleTokens, signing in with it fails. The clear below
        // lets the same account through.
        FirebaseAuth.refusedGoogleTokens.add("google-id-token-1077");
        signin.findViewById(R.id.signin_btn_signupwithgoogle).performClick();
        picker = shadowOf(signin).getNextStartedActivityForResult();
        shadowOf(signin).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertToast(signin, R.string.auth_failed);
        assertNull(auth.getCurrentUser());
        assertEquals("Kept on the phone", AppDatabase.getAppDatabase(signin).getKonashaDao().getAllKonashatLocal().get(0).getText());

        FirebaseAuth.refusedGoogleTokens.clear();
        signin.findViewById(R.id.signin_btn_signupwithgoogle).performClick();
        picker = shadowOf(signin).getNextStartedActivityForResult();
        shadowOf(signin).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // On success the sign-in screen finishes and the user's first provider entry is
        // google.com. Cloud writes for that user then reach Room.
        TestApp.waitFor(signin::isFinishing);
        MainActivity_ main = (MainActivity_) open(signin, MainActivity_.class);
        assertEquals("google.com", auth.getCurrentUser().getProviderData().get(0).getProviderId());
        assertSyncsFromTheCloud(main);

        openSettings(main);
        // Settings keeps the password-change button invisible for this Google account.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.newsettings_btn_changepassword).getVisibility());
    }

    @Test
    public void languageSwitchRecreatesTheSignInScreenInTheOtherLanguageAndKeepsIt() {
        ActivityController<FGSignin_> screen = Robolectric.buildActivity(FGSignin_.class).setup();
        // The screen starts with the language button reading English. The sign-in button's first
        // label is kept so the test can compare against it at the end.
        assertEquals("English", text(screen.get(), R.id.signin_btn_changelang));
        String arabic = text(screen.get(), R.id.signin_btn_sign);

        screen.get().findViewById(R.id.signin_btn_changelang).performClick();
        idle();
        // After the switch the same controller's screen shows English labels and offers العربية. A
        // freshly built screen also starts in English, so the choice outlasts the activity.
        assertEquals("Sign in", text(screen.get(), R.id.signin_btn_sign));
        assertEquals("العربية", text(screen.get(), R.id.signin_btn_changelang));
        FGSignin_ again = Robolectric.buildActivity(FGSignin_.class).setup().get();
        assertEquals("Sign in", text(again, R.id.signin_btn_sign));

        again.findViewById(R.id.signin_btn_changelang).performClick();
        idle();
        // Switching back and building a new screen brings back the first label saved above.
        FGSignin_ back = Robolectric.buildActivity(FGSignin_.class).setup().get();
        assertEquals(arabic, text(back, R.id.signin_btn_sign));
    }

    @Test
    public void passwordChangeChecksTheFormAndTheOldPassword() {
        auth.createUserWithEmailAndPassword(EMAIL, "secret1");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        openSettings(main);
        // Each row holds the old, new and confirm text, the expected toast, and the error expected
        // on the new-password field, with null meaning none. For example, new and confirm abc give
        // complete_form plus the password_length_lessthan6 error, while secret2 and secret3 give
        // password_not_matched with no field error.
        Object[][] tries = {
                {"", "", "", R.string.complete_form, R.string.enter_new_password},
                {"secret1", "abc", "abc", R.string.complete_form, R.string.password_length_lessthan6},
                {"secret1", "secret2", "secret3", R.string.password_not_matched, null},
        };
        main.findViewById(R.id.newsettings_btn_changepassword).performClick();
        // The newest shown PwdDialog is used for every attempt, and it must stay open after each
        // refusal.
        PwdDialog dialog = shown(PwdDialog.class);
        for (Object[] attempt : tries) {
            changePassword(dialog, (String) attempt[0], (String) attempt[1], (String) attempt[2]);
            assertToast(main, (int) attempt[3]);
            CharSequence error = ((EditText) dialog.findViewById(R.id.change_pwd_dialog_new)).getError();
            assertEquals(attempt[4] == null ? null : main.getString((int) attempt[4]), error == null ? null : error.toString());
            assertTrue(dialog.isShowing());
        }

        // A wrong old password keeps the dialog open with the auth error. The right one closes it,
        // and signing in with secret2 then shows the change reached the account.
        changePassword(dialog, "wrong1", "secret2", "secret2");
        assertEquals("Error auth failed", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        changePassword(dialog, "secret1", "secret2", "secret2");
        assertEquals("Password updated", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(auth.signInWithEmailAndPassword(EMAIL, "secret2").isSuccessful());
    }

    @Test
    public void signOutReturnsToSignInWithTheLocalDataCleared() {
        auth.createUserWithEmailAndPassword(EMAIL, "secret1");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Konasha note = new Konasha();
        note.setText("Patience is light");
        note.setTags("");
        note.setHosaid("");
        // A note and a Molakhasat article are saved through the app under the signed-in user. idle
        // lets both writes finish before settings opens.
        note.addNewElement(main, cloud(), auth.getCurrentUser().getUid());
        Article summary = new Article();
        summary.setText("The book in short");
        summary.setType(Article.Molakhasat);
        summary.addNewElement(main, cloud(), auth.getCurrentUser().getUid());
        idle();
        openSettings(main);

        // Sign-out finishes the main screen, opens sign-in, and must leave no user. Room must then
        // hold no notes and no Molakhasat articles.
        main.findViewById(R.id.newsettings_btn_signout).performClick();
        idle();
        assertTrue(main.isFinishing());
        open(main, FGSignin_.class);
        assertNull(auth.getCurrentUser());
        assertEquals(0, AppDatabase.getAppDatabase(main).getKonashaDao().getCount());
        assertTrue(AppDatabase.getAppDatabase(main).getArticleDao().getAll(Article.Molakhasat).isEmpty());
    }

    /** A note written to the account from another device reaches Room while the app runs. */
    private void assertSyncsFromTheCloud(Context context) {
        Konasha note = new Konasha();
        note.setText("Written elsewhere");
        note.setTags("");
        note.setHosaid("");
        // Needs a signed-in user, since getCurrentUser supplies the uid of the node written to.
        cloud().child(auth.getCurrentUser().getUid()).child(Konasha.TBName).push().setValue(note);
        idle();
        assertEquals("Written elsewhere", AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashatLocal().get(0).getText());
    }

    private static DatabaseReference cloud() {
        // Fetched from FirebaseInstance on each call rather than kept in a field.
        return FirebaseInstance.getInstance().getReference();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openSettings(MainActivity_ main) {
        main.findViewById(R.id.bottombar_lnr_setting).performClick();
        // Waits until the settings fragment fills main_lnr_content before any of its buttons are
        // looked up.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_lnr_content) instanceof NewSettingFragment);
    }

    /** A refused tap blocks the sign-in button for 5 seconds. */
    private static void tapAgain(Activity activity, int id) {
        // Moves the main looper clock five seconds, running delayed tasks on the way, then taps
        // and drains what the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((CustomEditText_) activity.findViewById(id)).getUserInput().setText(text);
    }

    private static void changePassword(PwdDialog dialog, String old, String changed, String confirmed) {
        ((EditText) dialog.findViewById(R.id.change_pwd_dialog_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.change_pwd_dialog_new)).setText(changed);
        ((EditText) dialog.findViewById(R.id.change_pwd_dialog_confirm)).setText(confirmed);
        dialog.findViewById(R.id.change_pwd_dialog_send).performClick();
        // Drains the looper so the dialog's checks and any password call finish before the caller
        // reads the toast.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first, so a later dialog of that type wins over an earlier one. The test
        // fails if none is of that type.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)))
                return type.cast(dialogs.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static void assertToast(Context context, int message) {
        // Compares text only, and only against the latest toast shown, so an earlier toast cannot
        // satisfy the check.
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static void answer(int button) {
        // Clicks the given button on the most recent alert dialog and drains the looper so the
        // button's action runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Creates the activity that the given one started last, checking its class. */
    private static Activity open(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once. If none was started, the getComponent call fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from the captured intent, so any extras it carries reach that
        // activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
