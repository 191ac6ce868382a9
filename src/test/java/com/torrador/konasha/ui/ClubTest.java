/*
 * Drives the club tab of MainActivity_ under Robolectric against the backend that TestApp starts
 * before each test. Each test opens the club tab and waits for the section titles to be drawn. It
 * then taps items by their shown text and builds ClubActivity from the intent MainActivity_
 * started, checking which fragment fills main_lnr_content as the test moves forward and back.
 * Loading is asynchronous, so the tests wait on conditions with TestApp.waitFor instead of
 * asserting at once. Views are found by an exact-text, depth-first search of the decor view, and
 * taps climb to the nearest ancestor that has a click listener.
 */
package com.torrador.konasha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.torrador.konasha.R;
import com.torrador.konasha.TestApp;
import com.google.gson.Gson;
import com.torrador.konasha.data.GeneralProfile;
import com.torrador.konasha.data.SectionItem;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.backend.ApiHelper;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.MessagingService;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.activity.club.ClubActivity;
import com.torrador.konasha.ui.dialogs.konashaty.ADDEditKonashaty;
import com.torrador.konasha.ui.fragment.konasha_club.KonshaClubFragment;
import com.torrador.konasha.ui.fragment.konasha_club.artical_show.ArticalViewFragment;
import com.torrador.konasha.ui.fragment.konasha_club.book_benefits.AuthorDetailsFragment;
import com.torrador.konasha.ui.fragment.konasha_club.book_benefits.BookBenefitsFragment;
import com.torrador.konasha.ui.fragment.konasha_club.book_details.BookDetailsFragment;
import com.torrador.konasha.ui.fragment.konasha_club.profile_benefits.ProfileBenefitsFragment;
import com.torrador.konasha.ui.fragment.konasha_club.profile_details.ProfileDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The club tab against the backend stand-in: its sections, each kind of item opened in
 * ClubActivity and back, the user's own public profile, and a push message naming an item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ClubTest {
    /**
     * Robolectric's application for the current test, used for system services, resources and
     * preferences outside any activity.
     */
    private Application app;

    /**
     * Every test starts the backend here, before any activity exists; the offline test starts it
     * again later, once it has changed the network state and the backend address.
     */
    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.startBackend();
    }

    @After
    public void reset() {
        // Runs after every test, whether it passed or failed, as JUnit's @After does.
        TestApp.reset();
    }

    @Test
    public void browsesSectionsRetriesOfflineRefreshesAndHelpsOnce() throws Exception {
        // Clearing both the wifi and the mobile network info makes the device look offline, so
        // opening the tab shows the no-connection panel and hides the refreshable list, as the
        // next two assertions require.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.bottombar_lnr_konashat).performClick();
        // The fragment is switched asynchronously, so the test waits for it before it reads the
        // panel's visibility.
        TestApp.waitFor(() -> shown(main) instanceof KonshaClubFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.konashaclub_lnr_noconnection).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.konashaclub_sw_refresh).getVisibility());

        // Online, but the backend does not answer: the failure stops the spinner and offers the retry
        TestApp.startBackend();
        // Overriding konasha.backend and then clearing ApiHelper's cached static INSTANCE makes
        // the retry build its client again from the overridden address, so the request fails.
        System.setProperty("konasha.backend", "http://127.0.0.1:1/");
        ReflectionHelpers.setStaticField(ApiHelper.class, "INSTANCE", null);
        main.findViewById(R.id.konashaclub_btn_retry).performClick();
        // After the failed retry the no-connection panel must be shown again and the refresh
        // spinner must be stopped, not left running.
        TestApp.waitFor(() -> main.findViewById(R.id.konashaclub_lnr_noconnection).getVisibility() == View.VISIBLE);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.konashaclub_sw_refresh)).isRefreshing());

        // The backend is started again and INSTANCE is cleared once more, so the second retry
        // builds a fresh client and reaches it.
        TestApp.startBackend();
        ReflectionHelpers.setStaticField(ApiHelper.class, "INSTANCE", null);
        main.findViewById(R.id.konashaclub_btn_retry).performClick();
        // The first section title being shown is taken to mean that the whole list has been drawn.
        TestApp.waitFor(() -> find(main, "كتب مختارة") != null);
        assertEquals(View.GONE, main.findViewById(R.id.konashaclub_lnr_noconnection).getVisibility());
        // Section titles and item titles from the backend data must all be on screen; the title is
        // passed as the assertion message, so a failure names the missing text.
        for (String shown : new String[]{"مبتدئ", "مقالات", "فوائد", "ملفات القراء", "حكمة", "نورة"})
            assertNotNull(shown, find(main, shown));

        // KonashaClubDone was never set in this test, so the first successful load shows the
        // welcome help. Pressing its positive button must store the setting, which the test then
        // waits for.
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.welcome_in_club), shadowOf(help).getTitle().toString());
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> SharedPrefsData.getInstance(main).getSetting("KonashaClubDone", false));

        SwipeRefreshLayout refresh = main.findViewById(R.id.konashaclub_sw_refresh);
        // The adapter before the pull is kept so that a finished reload can be detected: the list
        // ends up with a different adapter object.
        RecyclerView.Adapter<?> before = ((RecyclerView) main.findViewById(R.id.konashaclub_rc_list)).getAdapter();
        pull(refresh);
        TestApp.waitFor(() -> ((RecyclerView) main.findViewById(R.id.konashaclub_rc_list)).getAdapter() != before);
        // Once the reload has finished, the spinner must be off.
        assertFalse(refresh.isRefreshing());

        // The test leaves for another tab and comes back, which draws the club sections again.
        main.findViewById(R.id.bottombar_lnr_foaed).performClick();
        TestApp.waitFor(() -> !(shown(main) instanceof KonshaClubFragment));
        main.findViewById(R.id.bottombar_lnr_konashat).performClick();
        TestApp.waitFor(() -> find(main, "كتب مختارة") != null);
        // The latest dialog is still the same help object, so coming back did not show the help a
        // second time.
        assertEquals(help, ShadowDialog.getLatestDialog());
    }

    /**
     * Walks a book item: from its details page to its author, its benefits and a linked article,
     * returning to the book page each time, and finally out of ClubActivity.
     */
    @Test
    public void opensABookItsAuthorTopicsAndEditorsThenBackToTheClub() {
        MainActivity_ main = club();
        // The helper taps the item in the main screen and builds ClubActivity from the intent that
        // the tap started.
        ClubActivity club = open(main, "مبتدئ");
        TestApp.waitFor(() -> text(club, R.id.bookdetails_txt_desc).startsWith("كتاب صغير يدعو القارئ"));
        // The editor's name arrives after the description, so the test waits for it separately.
        TestApp.waitFor(() -> find(club, "هدى سمير") != null);

        // The author page shows its text in the articaldetails_wb_details view, which the
        // assertion reads as plain text.
        club.findViewById(R.id.bookdetails_txt_author).performClick();
        TestApp.waitFor(() -> shown(club) instanceof AuthorDetailsFragment);
        assertEquals("سالم الراشد معلّم لغة عربية، كتب في مهارات القراءة والكتابة.", text(club, R.id.articaldetails_wb_details));
        // The back button must pop back to BookDetailsFragment without finishing the activity.
        back(club, BookDetailsFragment.class);

        // The tap finds the label text and climbs to the view that holds the click listener.
        tap(club, "فوائد الكتاب");
        TestApp.waitFor(() -> shown(club) instanceof BookBenefitsFragment);
        TestApp.waitFor(() -> find(club, "من دوّن فائدة حفظها مرتين.") != null);
        back(club, BookDetailsFragment.class);

        tap(club, "القراءة بالقلم");
        TestApp.waitFor(() -> shown(club) instanceof ArticalViewFragment);
        TestApp.waitFor(() -> text(club, R.id.articaldetails_wb_details).startsWith("إذا قرأت والقلم في يدك"));
        back(club, BookDetailsFragment.class);

        // On BookDetailsFragment, the first fragment of this activity, the back button finishes
        // ClubActivity instead of popping.
        club.findViewById(R.id.main_btn_back).performClick();
        assertTrue(club.isFinishing());
    }

    /**
     * Opens three kinds of item from one main screen: an article with its writer, a category with
     * its benefits, and another user's public profile with its sources.
     */
    @Test
    public void opensAnArticleACategorysBenefitsAndAPublicProfilesSources() {
        MainActivity_ main = club();
        ClubActivity article = open(main, "لماذا ندوّن ما نقرأ؟");
        TestApp.waitFor(() -> text(article, R.id.articaldetails_wb_details).startsWith("ما لا يُدوَّن يُنسى"));
        TestApp.waitFor(() -> find(article, "عمر الناصر") != null);

        // Each open reads the next started intent from the same main screen, so every item gets
        // its own ClubActivity.
        ClubActivity benefits = open(main, "حكمة");
        TestApp.waitFor(() -> find(benefits, "من عرف قدر نفسه لم يضق بنقد غيره.") != null);
        assertNotNull(find(benefits, "القراءة البطيئة تترك في النفس ما لا تتركه القراءة السريعة."));
        // A benefit that is absent from this category must not be listed, so the list is filtered
        // and does not hold every benefit.
        assertNull(find(benefits, "الصبر ليس انتظاراً فحسب، بل حسن العمل في أثناء الانتظار."));

        ClubActivity profile = open(main, "نورة");
        assertEquals("أقرأ في الأدب والتاريخ، وأدوّن ما يبقى في الذاكرة.", text(profile, R.id.profiledetails_txt_desc));
        // The name is compared with its two leading spaces, which are part of the text the view
        // shows.
        assertEquals("  نورة", text(profile, R.id.main_txt_name));
        TestApp.waitFor(() -> find(profile, "دفتر الصبر") != null);
        assertEquals("ليلى الحسن", text(profile, R.id.profiledetails_txt_writername));
        // The profile is not the signed-in user's, so its edit button stays hidden;
        // editsMyPublicProfileFromItsPage covers the visible case.
        assertEquals(View.GONE, profile.findViewById(R.id.profiledetails_btn_edit).getVisibility());
        // Tapping a source opens ProfileBenefitsFragment, which lists only that source's benefits;
        // the assertion below checks that another benefit is absent.
        tap(profile, "دفتر الصبر");
        TestApp.waitFor(() -> shown(profile) instanceof ProfileBenefitsFragment);
        TestApp.waitFor(() -> find(profile, "الرفق بالنفس في التعلّم أول الطريق إليه.") != null);
        assertNull(find(profile, "الكتاب الذي تعود إليه خير من عشرة تمر بها."));
        back(profile, ProfileDetailsFragment.class);
        // onBackPressed on ProfileDetailsFragment, the first fragment here, finishes the activity.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }

    /**
     * Creates the signed-in user's public profile through the two-step ADDEditKonashaty dialog and
     * checks each validation message in order, then the saved data both locally and in the cloud.
     */
    @Test
    public void createsMyPublicProfileFromTheClubAfterItsChecks() {
        // The account needs a source, because the dialog's second step rejects a save until a
        // source is chosen.
        String uid = signUpWithASource();
        MainActivity_ main = club();
        tap(main, main.getString(R.string.create));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ADDEditKonashaty);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an avatar row bound again once later rows were made shows the picture it is bound to
        RecyclerView avatars = dialog.findViewById(R.id.mykonashatyfirst_rc_avatar);
        // At least two avatar rows must exist before position 1's holder can be rebound onto the
        // first row.
        TestApp.waitFor(() -> avatars.getChildCount() > 1);
        RecyclerView.ViewHolder first = avatars.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) avatars.getAdapter()).bindViewHolder(first, 1);
        // Position 1 is expected to show the drawable named img2. The resource id is looked up by
        // name, and getCreatedFromResId reports which resource the image was made from.
        assertEquals(app.getResources().getIdentifier("img2", "drawable", app.getPackageName()),
                shadowOf(((ImageView) first.itemView.findViewById(R.id.avatarview_img_avatar)).getDrawable()).getCreatedFromResId());

        ((EditText) dialog.findViewById(R.id.mykonashatyfirst_ed_name)).setText("كناشة سعاد");
        ((EditText) dialog.findViewById(R.id.mykonashatyfirst_ed_desc)).setText("ما أجمعه من كتب الصبر");
        // Next shows the second step, where the source list and the create button live.
        dialog.findViewById(R.id.mykonashatyfirst_btn_next).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mykonashatysecond_lnr_second).getVisibility());
        View save = dialog.findViewById(R.id.mykonashatysecond_btn_create);
        // The checks run in this order: first the source, then the name, then the writer. This
        // first save has no source chosen, so the source message comes up.
        save.performClick();
        assertEquals(main.getString(R.string.select_source_first), ShadowToast.getTextOfLatestToast());
        TestApp.waitFor(() -> find(dialog.getWindow().getDecorView(), "دفتر الصبر") != null);
        find(dialog.getWindow().getDecorView(), "دفتر الصبر").performClick();
        // With a source chosen and a valid name, the empty writer is reported next.
        save.performClick();
        assertEquals(main.getString(R.string.enter_konasha_writer), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.mykonashatyfirst_ed_name)).setText(" ");
        // A name of a single space is rejected as empty, and it is reported before the still-empty
        // writer, which shows that the name is checked first.
        save.performClick();
        assertEquals(main.getString(R.string.enter_konasha_name), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.mykonashatyfirst_ed_name)).setText("كناشة سعاد");
        ((EditText) dialog.findViewById(R.id.mykonashatyfirst_ed_writer)).setText("سعاد");
        // With a source, a name and a writer all present, the save passes and the dialog is
        // dismissed.
        save.performClick();
        TestApp.waitFor(() -> !dialog.isShowing());

        // loadData reads back the profile as stored on the device, which must match what was
        // typed.
        GeneralProfile saved = new GeneralProfile().loadData(main);
        assertEquals("كناشة سعاد", saved.getName());
        assertEquals("سعاد", saved.getWriter());
        // The profile stores the chosen source by its pkey, looked up here by its exact name.
        assertEquals(new Source().getByExactName(app, "دفتر الصبر").getPkey(), saved.getSourceIds().get(0));
        // The same profile is written to the cloud under public_profiles keyed by the user's uid.
        assertEquals("كناشة سعاد", TestApp.read("public_profiles/" + uid + "/name").getValue());
        assertEquals("ما أجمعه من كتب الصبر", TestApp.read("public_profiles/" + uid + "/prefDesc").getValue());
        // After saving, the club offers edit in place of create.
        TestApp.waitFor(() -> find(main, main.getString(R.string.edit)) != null);
    }

    /**
     * Edits the user's own public profile from its page in ClubActivity, and checks the page and
     * the cloud both take the new writer.
     */
    @Test
    public void editsMyPublicProfileFromItsPage() {
        String uid = signUpWithASource();
        GeneralProfile profile = new GeneralProfile();
        profile.setName("كناشة سعاد");
        profile.setWriter("سعاد");
        profile.setPrefDesc("ما أجمعه من كتب الصبر");
        profile.setSourceIds(new ArrayList<>(Arrays.asList(new Source().getByExactName(app, "دفتر الصبر").getPkey())));
        // The profile is written before the club opens, so that the page can load it.
        profile.updateElement(FirebaseInstance.getInstance().getReference(), uid, app);
        MainActivity_ main = club();
        // Gson's default parsing accepts single-quoted strings and unquoted names, so this builds
        // a SectionItem as the club list would, with userid set to the signed-in uid.
        SectionItem mine = new Gson().fromJson("{type: 'publicProfile', title: 'كناشة سعاد', writer: 'سعاد', userid: '"
                + uid + "', prefDesc: ''}", SectionItem.class);
        mine.setSectionID(4);
        // openDetails starts ClubActivity; the test builds it from the intent that was started.
        main.openDetails(mine);
        ClubActivity club = Robolectric.buildActivity(ClubActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The item's userid is the signed-in uid, and the page shows its edit button once the
        // profile has loaded.
        TestApp.waitFor(() -> club.findViewById(R.id.profiledetails_btn_edit).getVisibility() == View.VISIBLE);
        assertEquals("سعاد", text(club, R.id.profiledetails_txt_writername));

        club.findViewById(R.id.profiledetails_btn_edit).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ADDEditKonashaty);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens already filled with the stored name.
        assertEquals("كناشة سعاد", ((EditText) dialog.findViewById(R.id.mykonashatyfirst_ed_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.mykonashatyfirst_ed_writer)).setText("سعاد الراوي");
        dialog.findViewById(R.id.mykonashatyfirst_btn_next).performClick();
        TestApp.waitFor(() -> find(dialog.getWindow().getDecorView(), "دفتر الصبر") != null);
        // The source saved before is still selected, so the save passes its checks without the
        // source being tapped again.
        dialog.findViewById(R.id.mykonashatysecond_btn_create).performClick();
        TestApp.waitFor(() -> !dialog.isShowing());
        TestApp.waitFor(() -> find(club, "دفتر الصبر") != null);
        assertEquals("سعاد الراوي", text(club, R.id.profiledetails_txt_writername));
        // The writer is changed in the cloud as well as on the page.
        assertEquals("سعاد الراوي", TestApp.read("public_profiles/" + uid + "/writer").getValue());
    }

    /**
     * A data message that names an article posts a notification; its tap intent, given to
     * MainActivity_, forwards to ClubActivity showing that article.
     */
    @Test
    public void aPushMessageShowsANotificationThatOpensItsItem() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // The item is described by data keys only: its type, item, section and article ids, and an
        // empty image URL.
        service.onMessageReceived(new RemoteMessage.Builder("konasha@fcm.googleapis.com")
                .addData("Title", "مقال جديد").addData("body", "لماذا ندوّن ما نقرأ؟")
                .addData("type", "article").addData("item_id", "21").addData("section_id", "2")
                .addData("article_id", "31").addData("image_url", "").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the one this message made, since the test posts no
        // other.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().contains("لماذا ندوّن ما نقرأ؟"));

        // The saved intent of the notification's PendingIntent is the intent that a tap would
        // deliver.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // The club help is marked as seen before MainActivity_ starts from the tapped intent.
        SharedPrefsData.getInstance(app).changeSetting("KonashaClubDone", true);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, tapped).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClubActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity_ passes the item on in a Bundle extra named Bundle, whose ArticalID is the
        // message's article_id of 31.
        assertEquals(31, next.getBundleExtra("Bundle").getInt("ArticalID"));
        ClubActivity club = Robolectric.buildActivity(ClubActivity.class, next).setup().get();
        TestApp.waitFor(() -> text(club, R.id.articaldetails_wb_details).startsWith("ما لا يُدوَّن يُنسى"));
    }

    /**
     * A message with only a title and a body still posts a notification, but opening it starts
     * nothing beyond the main screen.
     */
    @Test
    public void aPushMessageNamingNoItemShowsANotificationThatOpensTheMainScreen() {
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage.Builder("konasha@fcm.googleapis.com")
                .addData("Title", "تذكير").addData("body", "دوّن فائدة اليوم").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, tapped).setup().get();
        // With no item in the intent, MainActivity_ starts no other activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A new account holding one source, "دفتر الصبر"; returns its uid. */
    private String signUpWithASource() {
        // Signs up with a throwaway FragmentActivity as the host and waits until the operations
        // object reports a signed-in user.
        UserLoggingOperations operations = new UserLoggingOperations();
        operations.createUserWithEmailAndPassword(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "suad@example.com", "سعاد", "secret1");
        TestApp.waitFor(() -> operations.getUser() != null);
        Source source = new Source();
        source.setName("دفتر الصبر");
        // The source is stored under the new user's uid, so the profile dialogs can list it.
        source.addNewElement(app, FirebaseInstance.getInstance().getReference(), operations.getUser().getUid());
        return operations.getUser().getUid();
    }

    /** The main screen on the club tab, its help already seen, with the sections drawn. */
    private MainActivity_ club() {
        // The help is marked as seen first, so no welcome dialog opens over the tests that use
        // this helper.
        SharedPrefsData.getInstance(app).changeSetting("KonashaClubDone", true);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.bottombar_lnr_konashat).performClick();
        TestApp.waitFor(() -> find(main, "كتب مختارة") != null);
        return main;
    }

    /** Taps the club item of that title and starts the details screen it asks for. */
    private ClubActivity open(MainActivity_ main, String title) {
        // Tapping the item makes MainActivity_ start ClubActivity; that intent is read and used to
        // build the activity.
        tap(main, title);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ClubActivity.class, next).setup().get();
    }

    /**
     * Presses the title back button, waits until the given fragment is shown, and asserts that the
     * activity stays open.
     */
    private static void back(ClubActivity club, Class<? extends Fragment> to) {
        club.findViewById(R.id.main_btn_back).performClick();
        TestApp.waitFor(() -> to.isInstance(shown(club)));
        assertFalse(club.isFinishing());
    }

    /** Drags a finger down the view, as a pull to refresh. */
    private static void pull(SwipeRefreshLayout view) {
        // Every event uses the same time. The finger goes down at (100, 100), moves in steps of 20
        // pixels from y 120 to y 900, which is 40 moves, and lifts at 900.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 900; y += 20)
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 900, 0));
        // Lifting after a long enough drag must put the layout into the refreshing state straight
        // away.
        assertTrue(view.isRefreshing());
        // Robolectric plays a view animation without calling the view's own onAnimationEnd, from
        // which the spinner reports the pull.
        View spinner = ReflectionHelpers.getField(view, "mCircleView");
        TestApp.waitFor(() -> spinner.getAnimation() == null);
        ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
    }

    private static Fragment shown(FragmentActivity activity) {
        // The fragment in main_lnr_content is the one that the screen shows.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_lnr_content);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the text is shown. The matching text view often has no listener of its own, so
     * the loop climbs parents to the row or button that has one.
     */
    private static void tap(android.app.Activity activity, String text) {
        TestApp.waitFor(() -> find(activity, text) != null);
        View view = find(activity, text);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    private static View find(android.app.Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view holding exactly that text. */
    private static View find(View view, String text) {
        // isShown is false when the view or any ancestor is not visible, so text inside hidden
        // panels or detached views never matches.
        if (!view.isShown())
            return null;
        // The match is on the whole text, so a title that only contains the searched text is not
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        // Children are searched depth first in child order, and the first match is returned.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
