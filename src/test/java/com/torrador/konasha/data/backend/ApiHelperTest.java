/*
 * Runs ApiHelper's calls against the backend that BackendServer starts. pointAt clears the static
 * INSTANCE field and sets the konasha.backend property before getInstance, so the helper it
 * returns is the one built by that call, for that URL. Each call answers through a
 * RestApiCallBack; Answer records the answer and await pumps the main looper until it arrives. The
 * tests cover seeding built-in categories and writers only once and carrying on when the backend
 * is unreachable or answers with an error. They also cover logging an error status and club,
 * benefit and profile queries, including ids the backend does not know.
 */
package com.torrador.konasha.data.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torrador.konasha.TestApp;
import com.torrador.konasha.backend.BackendServer;
import com.torrador.konasha.data.CategoryKonashat;
import com.torrador.konasha.data.ClubDetails;
import com.torrador.konasha.data.GeneralKonasha;
import com.torrador.konasha.data.GeneralProfileSource;
import com.torrador.konasha.data.SectionData;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** ApiHelper's jobs against the backend stand-in (stubs/), which the "konasha.backend" property names. */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    private Application app;
    private ApiHelper api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startBackend returns the base URL, so api is built for the running backend.
        api = pointAt(TestApp.startBackend());
    }

    @After
    public void tearDown() throws Exception {
        // The database is closed before reset, and the property is cleared so a later test class
        // does not inherit this URL.
        AppDatabase.getAppDatabase(app).close();
        TestApp.reset();
        System.clearProperty("konasha.backend");
    }

    @Test
    public void builtInCategoriesAndWritersAreStoredOnce() {
        Answer seeded = new Answer();
        // The seeding callback reports a position; passing it on as the answer lets the test
        // assert it is 1 when seeding ends.
        api.fillReservedCategories(app, position -> seeded.onDataObjectLoaded(position, ""));
        assertEquals(1, seeded.await());
        AppDatabase db = AppDatabase.getAppDatabase(app);
        // The backend's data holds 4 categories and 3 writers; the category with key "1" must
        // carry the expected name.
        assertEquals(4, db.getCategoryDao().getCount());
        assertEquals("حكمة", db.getCategoryDao().getByIDS(new String[]{"1"}).get(0).getName());
        assertEquals(3, db.getHOSaidDao().getCount());

        // once stored, a new start asks nothing: the rows removed here are not fetched again
        db.getCategoryDao().deleteAll();
        db.getHOSaidDao().deleteAll();
        Answer again = new Answer();
        api.fillReservedCategories(app, position -> again.onDataObjectLoaded(position, ""));
        assertEquals(1, again.await());
        // A sum of 0 shows that neither table was refilled by the second seeding.
        assertEquals(0, db.getCategoryDao().getCount() + db.getHOSaidDao().getCount());
    }

    @Test
    public void seedingGoesOnWhenTheBackendFails() throws Exception {
        SharedPrefsData.getInstance(app).changeSetting(Utility.ReservedTags, "1");
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket frees it again, so connecting to
        // it is expected to fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // unreachable, then answering with an error (a path the stand-in does not have)
        for (String url : new String[]{"http://127.0.0.1:" + closedPort + "/", BackendServer.start() + "none/"}) {
            // Each run must still end the seeding with 1 and leave ReservedWriters at "0"; the
            // default passed is also "0", so the check holds whether the setting was stored as "0"
            // or never written.
            Answer seeded = new Answer();
            pointAt(url).fillReservedCategories(app, position -> seeded.onDataObjectLoaded(position, ""));
            assertEquals(1, seeded.await());
            assertEquals("0", SharedPrefsData.getInstance(app).getSetting(Utility.ReservedWriters, "0"));
        }
    }

    @Test
    public void aTokenUpdateAnsweredWithAnErrorIsLoggedWithItsStatus() throws Exception {
        // The none/ path answers 404, and the helper logs that status under the tag "Response : ";
        // waitFor is needed because the log is written from the callback.
        pointAt(BackendServer.start() + "none/").updateToken("token-1");
        TestApp.waitFor(() -> ShadowLog.getLogsForTag("Response : ").stream().anyMatch(log -> "404".equals(log.msg)));
    }

    @Test
    public void clubSectionsAndDetailsComeForTheIdsAsked() {
        Answer club = new Answer();
        api.getKonashaClubData("reader-noura", club);
        List<SectionData> sections = (List<SectionData>) club.await();
        // The last section's first item carries the user id that was asked for, which shows the id
        // reached the backend.
        assertEquals(4, sections.size());
        assertEquals("book", sections.get(0).getItems().get(0).getType());
        assertEquals("reader-noura", sections.get(3).getItems().get(0).getUserID());

        Answer book = new Answer();
        api.getClubItemDetails("1", "11", book);
        ClubDetails details = (ClubDetails) book.await();
        assertTrue(details.getData().getDesc().startsWith("كتاب صغير"));
        // Item 32 is the article id that the next call asks for.
        assertEquals(32, details.getItems().get(1).getItem_id());
        assertEquals("هدى سمير", details.getBookEditors().get(0).getName());

        Answer article = new Answer();
        api.getArticalItemDetails("1", "11", "32", article);
        assertTrue(((ClubDetails) article.await()).getData().getDesc().startsWith("إذا قرأت"));

        Answer unknown = new Answer();
        // For the unknown id an object must still arrive with null data and items; a network error
        // would leave value null and make the assertions throw.
        api.getClubItemDetails("1", "99", unknown);
        ClubDetails none = (ClubDetails) unknown.await();
        assertNull(none.getData());
        assertNull(none.getItems());
    }

    @Test
    public void benefitsAndProfileSourcesComeForTheIdsAsked() {
        Answer ofCategory = new Answer();
        api.getKonashasOfCategory(3, 4, ofCategory);
        List<GeneralKonasha> benefits = ((CategoryKonashat) ofCategory.await()).getData();
        assertEquals(1, benefits.size());
        assertEquals("ليلى الحسن", benefits.get(0).getHosaid());

        Answer ofBook = new Answer();
        api.getGCategoryKonashat("11", ofBook);
        assertEquals(2, ((CategoryKonashat) ofBook.await()).getData().size());

        Answer sources = new Answer();
        api.getProfileSources("reader-noura", sources);
        List<GeneralProfileSource> list = (List<GeneralProfileSource>) sources.await();
        assertEquals(2, list.size());
        assertEquals("src-noura-1", list.get(0).getSourceID());

        Answer fromSource = new Answer();
        // The source id and user come from the list just fetched; 105 is the expected orgID of the
        // first benefit.
        api.getProfileBenefitsFromSource("4", "src-noura-1", "reader-noura", fromSource);
        assertEquals(105, ((List<GeneralKonasha>) fromSource.await()).get(0).getOrgID());

        Answer unknownBook = new Answer();
        // Unknown ids give empty lists rather than null, so size() is 0.
        api.getGCategoryKonashat("99", unknownBook);
        assertEquals(0, ((CategoryKonashat) unknownBook.await()).getData().size());
        Answer unknownUser = new Answer();
        api.getProfileSources("nobody", unknownUser);
        assertEquals(0, ((List<?>) unknownUser.await()).size());
    }

    /**
     * Clearing INSTANCE by reflection is needed because the helper is a static singleton; without
     * it the new property would not take effect.
     */
    private ApiHelper pointAt(String baseUrl) throws Exception {
        System.setProperty("konasha.backend", baseUrl);
        java.lang.reflect.Field instance = ApiHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        return ApiHelper.getInstance(app);
    }

    /** Keeps what a call answers; await() lets Retrofit's callback, posted to the main looper, run. */
    private static class Answer implements RestApiCallBack<Object> {
        /**
         * value stays null when only onNetworkError arrives; both callbacks set done, so a failed
         * call ends the wait instead of timing out.
         */
        private Object value;
        private boolean done;

        @Override
        public void onDataObjectLoaded(Object object, String addBy) {
            value = object;
            done = true;
        }

        @Override
        public void onDataListLoaded(ArrayList<Object> list, String addBy) {
        }

        @Override
        public void onNetworkError(String errorMessage, String add) {
            done = true;
        }

        @Override
        public void onNoInternet() {
        }

        /**
         * Fails with "timed out" if neither callback comes within waitFor's 200 rounds of 25 ms
         * looper time and 25 ms sleep.
         */
        Object await() {
            TestApp.waitFor(() -> done);
            return value;
        }
    }
}
