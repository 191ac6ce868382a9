/*
 * Robolectric tests that drive the settings tab the way a user would. Each test builds the main
 * activity, reaches settings through a bottom-bar click, then clicks or drags widgets and checks
 * the outcome: the stored preference values, the views rebuilt on a fresh activity, the intents
 * the activity starts, and the rows a content provider returns. Data is written beforehand through
 * the model classes, each given the application context, the cloud reference taken in start and a
 * signed-up uid. The controller and main fields are replaced on every openSettings call. The reset
 * method undoes the JVM locale and the AppCompat night mode, both of which outlive a single
 * activity.
 */
package com.torrador.konasha.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.torrador.konasha.R;
import com.torrador.konasha.TestApp;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.fragment.konashat.KonashatList_;
import com.torrador.konasha.ui.fragment.search.SearchFragment_;
import com.torrador.konasha.ui.fragment.setting_new.NewSettingFragment;
import com.torrador.konasha.ui.fragment.setting_new.suggestions.SuggestionsFragment;
import com.torrador.konasha.ui.fragment.trash.TrashFG_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The settings tab (issue 13): each job as a user does it, from the main screen's bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Captured when the test instance is built, before any test switches language, so reset can
     * put the JVM default locale back.
     */
    private final Locale locale = Locale.getDefault();
    private Context ctx;
    /**
     * Root reference from FirebaseInstance, handed to every model write so test data lands where
     * the screens read it.
     */
    private DatabaseReference cloud;
    /**
     * Kept so a test can read the activity back from the controller after a setting makes the
     * screen come back.
     */
    private ActivityController<MainActivity_> controller;
    private MainActivity_ main;

    /**
     * Runs before each test; the application context and cloud reference are fetched before
     * TestApp.startBackend is called.
     */
    @Before
    public void start() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        cloud = FirebaseInstance.getInstance().getReference();
        TestApp.startBackend();
    }

    @After
    public void reset() {
        TestApp.reset();
        Locale.setDefault(locale);
        // The default night mode is static and process-wide in AppCompat, so a test that turned
        // night on would otherwise leak it into the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * Builds a brand-new activity through setup (create, start, resume and show), so a second call
     * re-reads every stored preference instead of reusing the old screen.
     */
    private void openSettings() {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        main = controller.get();
        openTab(R.id.bottombar_lnr_setting, NewSettingFragment.class);
    }

    /**
     * Clicks a bottom-bar item, then passes TestApp.waitFor a check that the content fragment is
     * of the given class.
     */
    private void openTab(int id, Class<?> screen) {
        main.findViewById(id).performClick();
        TestApp.waitFor(() -> screen.isInstance(shown()));
    }

    /**
     * Returns null while no fragment sits in main_lnr_content; isInstance(null) is false, so
     * openTab's check keeps failing until one does.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_lnr_content);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted, so assertions see its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String setting(String key) {
        // Reads the raw preferences file named after the app_name string; String.valueOf turns a
        // stored 18 into "18" and a missing key into "null", so tests compare text whatever type
        // was stored.
        return String.valueOf(ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE).getAll().get(key));
    }

    /** The texts of the views under root, as the screen lists them. */
    private static String texts(View root) {
        if (root instanceof TextView)
            return ((TextView) root).getText() + ";";
        StringBuilder s = new StringBuilder();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                s.append(texts(((ViewGroup) root).getChildAt(i)));
        return s.toString();
    }

    private Intent nextChosen() {
        // getNextStartedActivity removes the intent from the shadow's queue; if nothing was
        // started, chooser is null and the next line throws.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real intent in EXTRA_INTENT, which is what the tests inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String category(String name, String uid) {
        Category category = new Category();
        category.setName(name);
        // The key is read only after addNewElement, which is the call that stores the row for this
        // uid; the same pattern is used for sayers and notes.
        category.addNewElement(ctx, cloud, uid);
        return category.getPkey();
    }

    private String sayer(String name, String uid) {
        HOSaid sayer = new HOSaid();
        sayer.setName(name);
        sayer.addNewElement(ctx, cloud, uid);
        return sayer.getPkey();
    }

    /**
     * The tags and hosaid arguments take comma-joined keys from the helpers above, or "" for none.
     */
    private Konasha note(String text, String tags, String hosaid, String uid) {
        Konasha note = new Konasha();
        note.setText(text);
        note.setTags(tags);
        note.setHosaid(hosaid);
        note.setCreateDate(System.currentTimeMillis());
        note.addNewElement(ctx, cloud, uid);
        return note;
    }

    @Test
    public void accountHeaderShowsTheSignedInUser() {
        openSettings();
        assertEquals(View.GONE, main.findViewById(R.id.newsettings_lnr_controlaccount).getVisibility());

        TestApp.signUp("sam@mail.example");
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(
                new UserProfileChangeRequest.Builder().setDisplayName("Sam").build());
        // The header is filled in when the screen opens, so a new activity is built after signing
        // up and setting the display name.
        openSettings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newsettings_lnr_controlaccount).getVisibility());
        assertEquals("Sam", text(R.id.newsettings_txt_name));
        assertEquals("sam@mail.example", text(R.id.newsettings_txt_email));
    }

    /**
     * Progress 6 on the size bar is stored as 18 and restored as 6, line spacing stores its
     * progress 8 as is, and the second font card stores "serif".
     */
    @Test
    public void fontSizeSpacingAndFontAreStoredRestoredAndUsedByTheNoteRows() {
        note("Patience is light", "", "", TestApp.signUp("sam@mail.example"));
        openSettings();
        ((SeekBar) main.findViewById(R.id.newsettings_sc_fontsize)).setProgress(6);
        ((SeekBar) main.findViewById(R.id.newsettings_sc_linespace)).setProgress(8);
        click(R.id.newsettings_crd_font2);
        assertEquals("18", setting("FontSizeSetting"));
        assertEquals("8", setting("LineSpacing"));
        assertEquals("serif", setting("FontSetting"));

        openSettings();
        assertEquals(6, ((SeekBar) main.findViewById(R.id.newsettings_sc_fontsize)).getProgress());
        assertEquals(8, ((SeekBar) main.findViewById(R.id.newsettings_sc_linespace)).getProgress());
        // The picked font card takes progress_color with white text, while the first card must not
        // share that color.
        int picked = main.getResources().getColor(R.color.progress_color);
        assertEquals(picked, ((CardView) main.findViewById(R.id.newsettings_crd_font2)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.newsettings_txt_font2)).getCurrentTextColor());
        assertFalse(picked == ((CardView) main.findViewById(R.id.newsettings_crd_font1)).getCardBackgroundColor().getDefaultColor());

        openTab(R.id.bottombar_lnr_foaed, KonashatList_.class);
        TestApp.waitFor(() -> main.findViewById(R.id.konasha_item_text) != null);
        TextView row = main.findViewById(R.id.konasha_item_text);
        assertEquals("Patience is light", row.getText().toString());
        // getTextSize is in pixels, so the stored 18 sp is scaled by scaledDensity, for example 18
        // × 2.0 = 36 px, with a 0.01 tolerance.
        assertEquals(18 * main.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01);
        // The note row draws the chosen family in bold.
        assertEquals(Typeface.create(Typeface.create("serif", Typeface.NORMAL), Typeface.BOLD), row.getTypeface());
    }

    /**
     * The same button switches night mode on and then off, storing "1" and then "0".
     */
    @Test
    public void nightModeIsStoredAndTheScreenComesBackInIt() {
        openSettings();
        assertFalse(night());
        click(R.id.newsettings_btn_activeornot);
        assertEquals("1", setting("AppNightMode"));
        // The switch is expected to bring the screen back, so the activity is re-read from the
        // controller before checking night mode.
        main = controller.get();
        TestApp.waitFor(() -> shown() instanceof NewSettingFragment);
        assertTrue(night());

        click(R.id.newsettings_btn_activeornot);
        assertEquals("0", setting("AppNightMode"));
        main = controller.get();
        assertFalse(night());
    }

    @Test
    public void nightModeChosenBeforeIsShownWhenTheAppStarts() {
        // Stored before any activity exists, so only the start-up path can apply it.
        SharedPrefsData.getInstance(ctx).changeSetting("AppNightMode", "1");
        openSettings();
        assertTrue(night());
    }

    /**
     * Both the configuration's night bit and bg_gray resolving to the night color must hold, so a
     * day configuration with a forced color does not pass.
     */
    private boolean night() {
        return (main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                && main.getResources().getColor(R.color.bg_gray) == Color.parseColor("#121212");
    }

    @Test
    public void languageIsStoredAndTheScreenComesBackInIt() {
        openSettings();
        // Before any choice, the setting label resolves to its Arabic text.
        assertEquals("الإعدادات", main.getString(R.string.setting));
        click(R.id.newsettings_btn_english);
        // English is stored as "2" and Arabic as "1"; the selected language button's text turns
        // white_st.
        assertEquals("2", setting("AppLang"));
        main = controller.get();
        TestApp.waitFor(() -> shown() instanceof NewSettingFragment);
        assertEquals("Settings", main.getString(R.string.setting));
        assertEquals(main.getResources().getColor(R.color.white_st), ((TextView) main.findViewById(R.id.newsettings_btn_english)).getCurrentTextColor());

        click(R.id.newsettings_btn_arabic);
        assertEquals("1", setting("AppLang"));
        main = controller.get();
        assertEquals("الإعدادات", main.getString(R.string.setting));
    }

    /**
     * User rows are saved with addNewElement and a uid, while built-in rows go through
     * addElementLocal with an orgid and a null uid. Only the built-in rows should disappear when
     * default data is hidden.
     */
    @Test
    public void hidingTheBuiltInDataLeavesTheUsersOwnSayersAndCategories() {
        String uid = TestApp.signUp("sam@mail.example");
        category("MyCategory", uid);
        sayer("MySayer", uid);
        Category builtIn = new Category();
        builtIn.setName("BuiltInCategory");
        builtIn.setOrgid("7");
        builtIn.addElementLocal(ctx, cloud, null);
        HOSaid builtInSayer = new HOSaid();
        builtInSayer.setName("BuiltInSayer");
        builtInSayer.setOrgid("8");
        builtInSayer.addElementLocal(ctx, cloud, null);

        // The search lists are read after hiding; a new settings screen is then opened to show the
        // data again.
        openSettings();
        click(R.id.newsettings_btn_disableorhide);
        assertEquals("0", setting("ShowDefaultData"));
        String[] hidden = lists();
        // The list text is the failure message, so a failing run prints what was actually listed.
        assertTrue(hidden[0], hidden[0].contains("MySayer;") && !hidden[0].contains("BuiltIn"));
        assertTrue(hidden[1], hidden[1].contains("MyCategory;") && !hidden[1].contains("BuiltIn"));

        openSettings();
        click(R.id.newsettings_btn_enableorshow);
        assertEquals("1", setting("ShowDefaultData"));
        String[] all = lists();
        assertTrue(all[0], all[0].contains("BuiltInSayer;") && all[0].contains("MySayer;"));
        assertTrue(all[1], all[1].contains("BuiltInCategory;") && all[1].contains("MyCategory;"));
    }

    /** The sayers' and the categories' lists of the search tab. */
    private String[] lists() {
        SharedPrefsData.getInstance(ctx).changeSetting("SearchHelpAuthorsDone", true);
        SharedPrefsData.getInstance(ctx).changeSetting("SearchHelpDone", true);
        openTab(R.id.bottombar_lnr_search, SearchFragment_.class);
        String[] lists = new String[2];
        for (int tab = 1; tab <= 2; tab++) {
            ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
            // The list is looked up again after each tab select, and its text is read only once
            // the wait sees a non-empty result.
            View list = main.findViewById(R.id.filterlst_rc_list);
            TestApp.waitFor(() -> !texts(list).isEmpty());
            lists[tab - 1] = texts(list);
        }
        return lists;
    }

    @Test
    public void socialLinksAndSharingOpenTheirIntents() {
        openSettings();
        // links and hosts are parallel arrays: the link at index i must open an ACTION_VIEW whose
        // URI host is hosts[i].
        int[] links = {R.id.newsettings_lnr_facebook, R.id.newsettings_lnr_twitter, R.id.newsettings_lnr_instgram,
                R.id.newsettings_lnr_website, R.id.newsettings_lnr_company};
        String[] hosts = {"www.facebook.com", "twitter.com", "www.instagram.com", "app.example", "company.example"};
        for (int i = 0; i < links.length; i++) {
            click(links[i]);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
        }

        click(R.id.newsettings_lnr_share);
        Intent share = nextChosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with an id= query naming this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
    }

    @Test
    public void suggestionIsSentAsAnEmailToSupportAndAnEmptyOneIsRefused() {
        openSettings();
        click(R.id.newsettings_lnr_support);
        TestApp.waitFor(() -> shown() instanceof SuggestionsFragment);
        // The bottom bar is hidden while the suggestions screen shows and must come back after
        // going back.
        assertEquals(View.GONE, main.getBottomBar().getVisibility());

        ((EditText) main.findViewById(R.id.suggestionfg_ed_content)).setText("   ");
        click(R.id.suggestionfg_btn_send);
        assertEquals(main.getString(R.string.complete_form), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) main.findViewById(R.id.suggestionfg_ed_content)).setText("Add a dark theme");
        click(R.id.suggestionfg_btn_send);
        Intent mail = nextChosen();
        // The mail goes through a chooser as message/rfc822, with the first recipient fixed and
        // the typed text at the end of the body.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("info@support-mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Add a dark theme"));

        click(R.id.suggestionfg_btn_back);
        TestApp.waitFor(() -> shown() instanceof NewSettingFragment);
        assertEquals(View.VISIBLE, main.getBottomBar().getVisibility());
    }

    @Test
    public void stickerPackIsOfferedToWhatsAppWhichReadsItBack() throws Exception {
        // The pack offer is started for a result with request code 200 and carries the pack id,
        // name and provider authority.
        openSettings();
        click(R.id.newsettings_lnr_whatsappstickers);
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(200, sent.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals("konasha", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals("Konasha", sent.intent.getStringExtra("sticker_pack_name"));
        assertEquals("com.torrador.konasha.WhatsAppLicensedCode.StickerContentProvider",
                sent.intent.getStringExtra("sticker_pack_authority"));

        // WhatsApp reads the pack back with what the intent carries
        ContentResolver resolver = main.getContentResolver();
        Uri pack = new Uri.Builder().scheme("content").authority(sent.intent.getStringExtra("sticker_pack_authority")).build();
        String id = sent.intent.getStringExtra("sticker_pack_id");
        try (Cursor metadata = resolver.query(pack.buildUpon().appendPath("metadata").appendPath(id).build(), null, null, null, null)) {
            assertTrue(metadata.moveToFirst());
            assertEquals("Konasha", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor stickers = resolver.query(pack.buildUpon().appendPath("stickers").appendPath(id).build(), null, null, null, null)) {
            // The pack lists 3 stickers, and the first row names 01.png.
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("01.png", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        }
        // The bytes served for 01.png must match the bundled asset konasha/01.png.
        try (InputStream sticker = resolver.openInputStream(pack.buildUpon().appendPath("stickers_asset").appendPath(id).appendPath("01.png").build());
             InputStream asset = main.getAssets().open("konasha/01.png")) {
            assertArrayEquals(readAll(asset), readAll(sticker));
        }
        // An id the provider does not know returns an empty cursor rather than null.
        try (Cursor unknown = resolver.query(pack.buildUpon().appendPath("metadata").appendPath("other").build(), null, null, null, null)) {
            assertEquals(0, unknown.getCount());
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 at the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void deletedBenefitsOpenTheTrash() {
        // One note is marked deleted with a deletion date and updated under the "fwaed" node, and
        // a second note stays live; the trash must list only the first.
        String uid = TestApp.signUp("sam@mail.example");
        Konasha thrown = note("Thrown away", "", "", uid);
        thrown.setIsDeleted(1);
        thrown.setDelDate(System.currentTimeMillis());
        thrown.updateElement(ctx, "fwaed", cloud, uid, thrown, thrown.getPkey());
        note("Kept", "", "", uid);

        openSettings();
        click(R.id.newsettings_lnr_deletedbenefits);
        // The check waits until the trash fragment is shown and its text includes the deleted
        // note.
        TestApp.waitFor(() -> shown() instanceof TrashFG_ && texts(shown().requireView()).contains("Thrown away"));
        assertFalse(texts(shown().requireView()).contains("Kept"));
    }

    @Test
    public void exportSharesATextFileOfTheBenefitsWithTheirCategoriesAndSayers() throws Exception {
        String uid = TestApp.signUp("sam@mail.example");
        // The note points at one category and at two sayers joined by a comma.
        String category = category("Patience", uid);
        String sayers = sayer("Ibn Qayyim", uid) + "," + sayer("Ahnaf", uid);
        note("Patience is light", category, sayers, uid);

        openSettings();
        click(R.id.newsettings_lnr_exportdata);
        Intent share = nextChosen();
        assertEquals("text/plain", share.getType());
        // The export is written to backup_konnasha.txt in the external cache directory and shared
        // as a FileProvider URI under the app's fileprovider authority.
        File file = new File(main.getExternalCacheDir(), "backup_konnasha.txt");
        assertEquals(FileProvider.getUriForFile(main, "com.torrador.konasha.fileprovider", file),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(main.getString(R.string.faedatxt) + "Patience is light\n"));
        assertTrue(text, text.contains(main.getString(R.string.categories) + "Patience,\n"));
        // The sayers are expected as "Ahnaf,Ibn Qayyim," even though the keys were joined in the
        // other order, and only the sayer label is followed by a space.
        assertTrue(text, text.contains(main.getString(R.string.hosaid) + " Ahnaf,Ibn Qayyim,\n"));
    }

    @Test
    public void usageStatisticsCountBenefitsSourcesSayersAndCategories() {
        String uid = TestApp.signUp("sam@mail.example");
        // Three notes, one source, one sayer and two categories. Note One uses both categories and
        // Two reuses C2, yet the category count is 2, so categories are counted once each, not
        // once per reference.
        String c1 = category("C1", uid), c2 = category("C2", uid);
        String s1 = sayer("S1", uid);
        note("One", c1 + "," + c2, s1, uid);
        note("Two", c2, s1, uid);
        note("Three", "", "", uid);
        Source source = new Source();
        source.setName("Book");
        source.addNewElement(ctx, cloud, uid);

        openSettings();
        // Each remaining-count arc's text starts with its count, while each total arc only needs
        // to contain it.
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_remainingfawed)).startsWith("3;"));
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_remainingsource)).startsWith("1;"));
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_remainingqael)).startsWith("1;"));
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_remainingcategory)).startsWith("2;"));
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_totalfawedwritten)).contains("3;"));
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_totalsourceswritten)).contains("1;"));
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_totalqaelwritten)).contains("1;"));
        assertTrue(texts(main.findViewById(R.id.newsettings_arc_totalcategorieswritten)).contains("2;"));
    }
}
