/*
 * Checks that notes, categories, sayers and sources saved through the app's model classes appear
 * both in Room and under the signed-in user's node in the database. It also checks that values
 * written straight to the database reach Room and the application's data listener, and that login
 * pulls the user's data back. start gets the application, a bare activity, the database root and
 * the note DAO, and reset tears that state down after each test. Asynchronous work runs only when
 * idle() drains the main looper, so every write or sign-in is followed by idle before its results
 * are checked. signUp makes an account and returns its uid, which keys every cloud path the tests
 * write or read.
 */
package com.torrador.konasha.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.torrador.konasha.KonashaApplication;
import com.torrador.konasha.TestApp;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.KonashaOffer;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.KonashaDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Local notes and the cloud (the database and sign-in stand-ins) kept in step by the app's own
 * classes, under the real KonashaApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private KonashaApplication app;
    private Activity activity;
    /**
     * Database root. Writing to cloud.child(uid) directly acts like a change made on another
     * device.
     */
    private DatabaseReference cloud;
    private KonashaDao notes;

    @Before
    public void start() {
        app = (KonashaApplication) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cloud = FirebaseInstance.getInstance().getReference();
        notes = AppDatabase.getAppDatabase(app).getKonashaDao();
    }

    @After
    public void reset() {
        // JUnit runs this after every test, whether it passed or failed, so each test starts from
        // the state TestApp.reset leaves.
        AppDatabase.getAppDatabase(app).close();
        TestApp.reset();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks posted by those tasks, until
        // the queue is empty; callbacks from sign-in and database writes only fire here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates and signs in an account with password secret1, drains the looper so the creation
     * completes, then returns the uid. The user stays signed in, and later logins reuse the same
     * password.
     */
    private String signUp(String email) {
        UserLoggingOperations operations = new UserLoggingOperations();
        operations.createUserWithEmailAndPassword(activity, email, "Reader", "secret1");
        idle();
        return operations.getUser().getUid();
    }

    private static Konasha note(String text) {
        Konasha note = new Konasha();
        note.setText(text);
        note.setTags("");
        return note;
    }

    @Test
    public void newNoteIsStoredInRoomAndUnderTheUsersFwaed() {
        String uid = signUp("reader@konasha.test");

        Konasha note = note("Patience is light");
        // The note is stored under its own key: Room is looked up by getPkey and the cloud by
        // uid/fwaed/getPkey. Both checks therefore show that the local key and the cloud child key
        // are the same.
        note.addNewElement(app, cloud, uid);
        idle();

        assertEquals("Patience is light", notes.getKonashaByKey(note.getPkey()).getText());
        assertEquals("Patience is light", TestApp.read(uid + "/fwaed/" + note.getPkey()).getValue(Konasha.class).getText());
    }

    @Test
    public void cloudChangesReachRoomAndTheDataListener() {
        String uid = signUp("reader@konasha.test");
        List<String> told = new ArrayList<>();
        // The listener receives one String per change. The check below expects Konasha's class
        // name once each for the insert, the change and the removal.
        app.setDataListener(told::add);
        // push() makes a fresh child key, and Room is expected to hold the row under that same
        // key.
        DatabaseReference cloudNote = cloud.child(uid).child(Konasha.TBName).push();

        cloudNote.setValue(note("Written on another phone"));
        idle();
        assertEquals("Written on another phone", notes.getKonashaByKey(cloudNote.getKey()).getText());

        cloudNote.setValue(note("Changed on another phone"));
        idle();
        assertEquals("Changed on another phone", notes.getKonashaByKey(cloudNote.getKey()).getText());

        cloudNote.removeValue();
        idle();
        assertNull(notes.getKonashaByKey(cloudNote.getKey()));
        String konasha = Konasha.class.getName();
        // Exactly three calls, one for each write to the note. The source writes below come after
        // this check, so they are not counted.
        assertEquals(Arrays.asList(konasha, konasha, konasha), told);

        // a source renamed on another phone: its row here carries another id than the cloud's
        DatabaseReference cloudSource = cloud.child(uid).child(Source.TBName).push();
        Source source = new Source();
        source.setName("The Canon");
        cloudSource.setValue(source);
        idle();
        // The row is looked up by the cloud key, not by the local id. Seeing the new name
        // therefore shows the update matched the row by that key.
        source.setName("The Canon of Medicine");
        cloudSource.setValue(source);
        idle();
        assertEquals("The Canon of Medicine", AppDatabase.getAppDatabase(app).getSourceDao()
                .getAllSourcesWithKey(cloudSource.getKey()).get(0).getName());
    }

    @Test
    public void signingInOnAnEmptyPhonePullsTheUsersCloudData() {
        // signUp leaves this user signed in, so the four pushes below land under its node. The
        // user is then signed out, and the data comes back through a fresh login.
        DatabaseReference user = cloud.child(signUp("reader@konasha.test"));
        Category category = new Category();
        category.setName("Wisdom");
        HOSaid sayer = new HOSaid();
        sayer.setName("Ibn Sina");
        Source source = new Source();
        source.setName("The Canon");
        user.child(Konasha.TBName).push().setValue(note("Patience is light"));
        user.child(Category.TBName).push().setValue(category);
        user.child(HOSaid.TBName).push().setValue(sayer);
        user.child(Source.TBName).push().setValue(source);
        new UserLoggingOperations().signOut(null, activity);

        new UserLoggingOperations().loginWithEmailAndPassward(activity, "reader@konasha.test", "secret1");
        idle();

        AppDatabase db = AppDatabase.getAppDatabase(app);
        // A count of one in each table also shows the login pull adds each cloud item only once.
        assertEquals(1, notes.getCount());
        assertEquals("Patience is light", notes.getAllKonashatLocal().get(0).getText());
        assertEquals(1, db.getCategoryDao().getCount());
        assertEquals("Wisdom", db.getCategoryDao().getAll().get(0).getName());
        assertEquals(1, db.getHOSaidDao().getCount());
        assertEquals("Ibn Sina", db.getHOSaidDao().getAll().get(0).getName());
        assertEquals(1, db.getSourceDao().getCount());
        assertEquals("The Canon", db.getSourceDao().getAll().get(0).getName());
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessageAndPullsNothing() {
        DatabaseReference user = cloud.child(signUp("reader@konasha.test"));
        user.child(Konasha.TBName).push().setValue(note("Patience is light"));
        // Here the looper is drained before sign-out, so the note reaches the cloud first.
        idle();
        UserLoggingOperations operations = new UserLoggingOperations();
        operations.signOut(null, activity);
        // The listener must be in place before the login call, or the refusal would not be
        // recorded.
        List<String> answers = answersOf(operations);

        operations.loginWithEmailAndPassward(activity, "reader@konasha.test", "wrong-password");
        idle();

        // Only the last answer is checked. Each answer joins the boolean and the location text
        // with one space, so a refusal reads false followed by its message.
        assertEquals("false The password is wrong.", answers.get(answers.size() - 1));
        assertNull(operations.getUser());
        // No rows: the refused login pulls nothing down, though the cloud holds a note for this
        // account.
        assertEquals(0, notes.getCount());
    }

    @Test
    public void signingInOverASignedInAccountAnswersOnce() {
        signUp("first@konasha.test");
        // After two sign-ups the second account is the signed-in one, so the login below replaces
        // an active session.
        signUp("second@konasha.test");
        UserLoggingOperations operations = new UserLoggingOperations();
        List<String> answers = answersOf(operations);

        operations.loginWithEmailAndPassward(activity, "first@konasha.test", "secret1");
        // a sign-in that starts itself again never empties the looper: run a bounded number of tasks
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The loop stopped at the first answer or after 100 tasks. A successful answer has an
        // empty location, so it reads "true ". The idle and size check that follow show no second
        // answer comes later.
        assertEquals(Arrays.asList("true "), answers);
        idle();
        assertEquals(1, answers.size());
        assertEquals("first@konasha.test", operations.getUser().getEmail());
    }

    @Test
    public void anonymousNotesMoveToTheNewAccountAtSignUpAndCanBeEdited() {
        UserLoggingOperations operations = new UserLoggingOperations();
        // Anonymous sign-in gives a uid. The draft, category and sayer are stored under it before
        // the account is created.
        operations.signInAnonymously();
        idle();
        String anonymous = operations.getUser().getUid();
        note("Draft").addNewElement(app, cloud, anonymous);
        category("Wisdom", anonymous);
        sayer("Ibn Sina", anonymous);

        String uid = signUp("reader@konasha.test");
        // Sign-up must produce a new uid. The moved category and sayer must then sit under it,
        // each as the only child and with the same key as its Room row.
        assertNotEquals(anonymous, uid);
        AppDatabase db = AppDatabase.getAppDatabase(app);
        assertEquals(db.getCategoryDao().getAll().get(0).getPkey(), only(TestApp.read(uid + "/category")).getKey());
        assertEquals(db.getHOSaidDao().getAll().get(0).getPkey(), only(TestApp.read(uid + "/hosaid")).getKey());

        Konasha draft = notes.getAllKonashatLocal().get(0);
        draft.setText("Edited");
        // The edit is written under the new uid. Exactly one cloud note, keyed by the Room key,
        // must hold the new text, so the moved note was overwritten rather than a second one
        // added.
        draft.updateElement(app, Konasha.TBName, cloud, draft.getPkey(), draft, uid);
        idle();
        DataSnapshot cloudNote = only(TestApp.read(uid + "/fwaed"));
        assertEquals(draft.getPkey(), cloudNote.getKey());
        assertEquals("Edited", cloudNote.getValue(Konasha.class).getText());
        assertEquals("Edited", notes.getKonashaByKey(draft.getPkey()).getText());
    }

    @Test
    public void aBenefitFromAnOfferNamesItsKnownAndNewCategoriesAndSayers() {
        String uid = signUp("reader@konasha.test");
        category("Wisdom", uid);
        sayer("Ibn Sina", uid);
        // Gson reads this single-quoted JSON with unquoted names leniently. Wisdom and Ibn Sina
        // already exist; Patience, Hope, Al-Ghazali and Rumi do not.
        KonashaOffer offer = new Gson().fromJson("{text: 'Patience is light', tags: ['Wisdom', 'Patience', 'Hope'],"
                + " hosaid: ['Al-Ghazali', 'Ibn Sina', 'Rumi']}", KonashaOffer.class);

        Konasha note = new Konasha();
        // addFromOffer is given no uid or cloud reference, and only Room is checked afterward.
        note.addFromOffer(app, offer);

        AppDatabase db = AppDatabase.getAppDatabase(app);
        Konasha stored = notes.getKonashaByKey(note.getPkey());
        // Tags hold category keys joined by commas in the offer's order. Existing categories are
        // reused and missing ones created. For example, Wisdom, Patience, Hope becomes
        // "keyW,keyP,keyH", where keyW is the key Wisdom already had.
        assertEquals(String.join(",", db.getCategoryDao().getCategoryByName("Wisdom").getPkey(),
                db.getCategoryDao().getCategoryByName("Patience").getPkey(),
                db.getCategoryDao().getCategoryByName("Hope").getPkey()), stored.getTags());
        assertEquals(String.join(",", db.getHOSaidDao().getHosaidByName("Al-Ghazali").getPkey(),
                db.getHOSaidDao().getHosaidByName("Ibn Sina").getPkey(),
                db.getHOSaidDao().getHosaidByName("Rumi").getPkey()), stored.getHosaid());
    }

    @Test
    public void removingSayersByNameRemovesTheirOwnCloudCopies() {
        String uid = signUp("reader@konasha.test");
        sayer("Ibn Sina", uid);
        sayer("Sina", uid);

        // Rumi was never added, and Sina matches only the sayer named exactly Sina. One cloud
        // child, Ibn Sina, and one Room row must remain.
        new HOSaid().removeElementByName(app, new ArrayList<>(Arrays.asList("Rumi", "Sina")));
        idle();

        assertEquals("Ibn Sina", only(TestApp.read(uid + "/hosaid")).getValue(HOSaid.class).getName());
        assertEquals(1, AppDatabase.getAppDatabase(app).getHOSaidDao().getCount());
    }

    /** Sets the operations' listener, which keeps each answer as "response location". */
    private static List<String> answersOf(UserLoggingOperations operations) {
        List<String> answers = new ArrayList<>();
        // Only onGetResponse records anything. The two onGetData overloads are empty, and these
        // tests read only the answers.
        operations.setListener(new IFireBaseResponse() {
            @Override
            public void onGetData(HashMap<String, IFirebaseItem> object) {
            }

            @Override
            public void onGetData(Object[] object) {
            }

            @Override
            public void onGetResponse(boolean response, String location) {
                answers.add(response + " " + location);
            }
        });
        return answers;
    }

    /** A category of that name, added as the user adds one. */
    private void category(String name, String uid) {
        Category category = new Category();
        category.setName(name);
        category.addNewElement(app, cloud, uid);
    }

    /** A sayer of that name, added as the user adds one. */
    private void sayer(String name, String uid) {
        HOSaid sayer = new HOSaid();
        sayer.setName(name);
        sayer.addNewElement(app, cloud, uid);
    }

    /**
     * Gathers the snapshot's children and fails the test unless there is exactly one, then returns
     * it. This is how the tests show a write replaced a node rather than adding another.
     */
    private static DataSnapshot only(DataSnapshot parent) {
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : parent.getChildren()) {
            children.add(child);
        }
        assertEquals(1, children.size());
        return children.get(0);
    }
}
