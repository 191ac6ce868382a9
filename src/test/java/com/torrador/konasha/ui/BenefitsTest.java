/*
 * Works the benefit screens end to end through MainActivity_ under Robolectric with native
 * graphics, so screenshots and the shared PNG are real bitmaps. start takes the application and
 * the cloud root after starting the backend; each test then signs up, seeds sayers, categories,
 * sources and notes through addNewElement, builds the activity with startMain, and drives the UI
 * through helpers that find views by id or by their visible text. Results are checked in both the
 * local store (stored, getAllKonashatLocal) and the cloud through inCloud, which reads one node
 * once by a listener. Most UI steps end with idle() so queued main-looper work runs before the
 * next assertion.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.torrador.konasha.KonashaApplication;
import com.torrador.konasha.R;
import com.torrador.konasha.TestApp;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.fragment.konashaop.ADDEditKonasha_;
import com.torrador.konasha.ui.fragment.konashat.KonashatList_;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.ui.fragment.trash.TrashFG_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The benefits' jobs as a user does them from the main screen: browse, add (with the sliding
 * panel's sayer, categories and source), add a new sayer/category/source, view, edit, copy, share,
 * trash, and the trash screen's restore and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BenefitsTest {
    /**
     * The application context the seeds and lookups use.
     */
    private Application app;
    private DatabaseReference cloud;
    /**
     * Set by startMain; every view helper reads from it.
     */
    private MainActivity_ main;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The backend must be up before the cloud reference is taken from FirebaseInstance.
        TestApp.startBackend();
        cloud = FirebaseInstance.getInstance().getReference();
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    // ---- helpers ----

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, so work posted
        // with a delay is left to TestApp.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
    }

    private Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_lnr_content);
    }

    /**
     * Clicks a navigation id, then waits until the content fragment is an instance of the given
     * class.
     */
    private void open(int id, Class<?> screen) {
        click(id);
        TestApp.waitFor(() -> screen.isInstance(shown()));
    }

    /** Opens the editor of a new benefit the way the add button does: it asks what to add. */
    private void openAdd() {
        // The add button shows a dialog of kinds; the benefit choice in it opens ADDEditKonasha_.
        click(R.id.bottombar_btn_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.addtypechoice_btn_benefit).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditKonasha_);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static View withText(View root, String text) {
        // Depth-first search for the first TextView whose text equals the given one exactly;
        // isShown requires the view and all its ancestors to be visible, so rows on hidden tabs or
        // in closed panels are never matched.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        // Null when nothing shown has that text; shows() and chip() depend on this.
        return null;
    }

    private boolean shows(String text) {
        return withText(main.getWindow().getDecorView(), text) != null;
    }

    private void tap(String text) {
        View view = withText(main.getWindow().getDecorView(), text);
        // The text doubles as the failure message, so a missing label is named in the report.
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The row (of that id) in the list that shows the text. */
    private View row(int list, String text, int rowId) {
        View row = withText(main.findViewById(list), text);
        assertNotNull(text, row);
        // Climbs from the matched text up through its parents to the view with rowId, so the click
        // goes to the row's clickable root, not to the inner text.
        while (row.getId() != rowId)
            row = (View) row.getParent();
        return row;
    }

    /** The chip of that name among the panel's picks. */
    private View chip(String name) {
        // Searches only the panel's selection strip, so a name also listed among the choices is
        // not taken for a picked chip.
        return withText(main.findViewById(R.id.slideupdown_tb_selection), name);
    }

    private void tab(int position) {
        ((TabLayout) main.findViewById(R.id.slideupdown_tab_filters)).getTabAt(position).select();
        idle();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static String message(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    /** A sayer, a category and a source of the user's own. */
    private void seedNames(String uid) {
        // Two categories are seeded so that one can be picked and then removed while the other
        // stays.
        HOSaid sayer = new HOSaid();
        sayer.setName("Ibn Qayyim");
        sayer.addNewElement(app, cloud, uid);
        Category category = new Category();
        category.setName("Patience");
        category.addNewElement(app, cloud, uid);
        category = new Category();
        category.setName("Gratitude");
        category.addNewElement(app, cloud, uid);
        Source source = new Source();
        source.setName("Madarij");
        source.addNewElement(app, cloud, uid);
        idle();
    }

    /** A benefit of the user's, with the seeded sayer, category and source. */
    private Konasha seedNote(String uid, String text, int deleted) {
        Konasha note = new Konasha();
        note.setText(text);
        // The keys come from exact-name lookups, so seedNames must already have run for this user.
        note.setHosaid(new HOSaid().getByExactName(app, "Ibn Qayyim").getPkey());
        note.setTags(new Category().getByExactName(app, "Patience").getPkey());
        note.setSourceID(new Source().getByExactName(app, "Madarij").getPkey());
        note.setBab("Sabr");
        note.setPageNo("12");
        // A fixed creation time in milliseconds, so the view test can compare the formatted date.
        note.setCreateDate(1709640000000L); // 5 March 2024
        note.setIsDeleted(deleted);
        note.addNewElement(app, cloud, uid);
        idle();
        return note;
    }

    private Konasha stored(String pkey) {
        // Null once the note is deleted for good, which the trash tests assert.
        return new Konasha().loadKonashaByKey(app, pkey);
    }

    private <T> T inCloud(String uid, String table, String pkey, Class<T> kind) {
        // A one-element array because the anonymous listener cannot assign a local variable; the
        // listener removes itself after the first value so later changes do not overwrite it.
        Object[] read = new Object[1];
        DatabaseReference ref = cloud.child(uid).child(table).child(pkey);
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(kind);
                ref.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The callback runs during idle(); a missing node gives a null snapshot value, and so a
        // null result, which the delete tests rely on.
        idle();
        return kind.cast(read[0]);
    }

    private Konasha inCloud(String uid, String pkey) {
        // The same read for a benefit in the Konasha table.
        return inCloud(uid, Konasha.TBName, pkey, Konasha.class);
    }

    /** My benefits, then the row of the benefit: its view. */
    private void openNote(String text) {
        open(R.id.bottombar_lnr_foaed, KonashatList_.class);
        // The row is found by its visible text inside the list, then its root is clicked to open
        // the view screen.
        row(R.id.konashatlst_lst_items, text, R.id.konashaitem_lnr_parent).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditKonasha_);
    }

    // ---- jobs ----

    @Test
    public void myBenefitsListsLiveNotesWithSayerAndCategoryOrTheEmptyView() {
        String uid = TestApp.signUp("reader@konasha.test");
        startMain();
        open(R.id.bottombar_lnr_foaed, KonashatList_.class);
        // A new user with nothing stored sees the empty view first.
        TestApp.waitFor(() -> main.findViewById(R.id.konashatlst_lnr_empty).isShown());

        seedNames(uid);
        seedNote(uid, "Knowledge is light", 0);
        seedNote(uid, "Thrown away", 1);
        Konasha plain = new Konasha();
        plain.setText("Plain words");
        plain.setTags("");
        plain.setHosaid("");
        plain.addNewElement(app, cloud, uid);
        // The list is opened again after seeding so it shows the new notes.
        open(R.id.bottombar_lnr_foaed, KonashatList_.class);
        TestApp.screenshot(main, "benefits-1-list");
        assertTrue(shows("Knowledge is light"));
        assertTrue(shows("Ibn Qayyim"));
        assertTrue(shows("Patience"));
        // A note in the trash is never listed.
        assertTrue(!shows("Thrown away"));

        // the row of the note with no category, reused for one with a category, shows its categories
        RecyclerView list = main.findViewById(R.id.konashatlst_lst_items);
        // Takes the holder bound to the note with no categories, whose tags list is GONE, and
        // rebinds it to the position of a note that has a category, as recycling would.
        RecyclerView.ViewHolder reused = list.findContainingViewHolder(row(R.id.konashatlst_lst_items, "Plain words", R.id.konashaitem_lnr_parent));
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.konasha_item_tags_list).getVisibility());
        int withCategory = list.findContainingViewHolder(row(R.id.konashatlst_lst_items, "Knowledge is light", R.id.konashaitem_lnr_parent)).getAdapterPosition();
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(reused, withCategory);
        // The bind has to set visibility both ways, so the rebound row shows its tags list again.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.konasha_item_tags_list).getVisibility());
    }

    @Test
    public void aNoteFromAnotherPhoneReplacesTheEmptyView() {
        String uid = TestApp.signUp("reader@konasha.test");
        KonashaApplication.getInstance().syncData(); // as signing in starts it
        startMain();
        open(R.id.bottombar_lnr_foaed, KonashatList_.class);
        TestApp.waitFor(() -> main.findViewById(R.id.konashatlst_lnr_empty).isShown());
        Konasha note = new Konasha();
        note.setText("Written on the tablet");
        note.setTags("");
        note.setHosaid("");
        // Writes straight to the cloud under a push key, bypassing the app, as another device
        // would; the list must pick the note up and drop the empty view.
        cloud.child(uid).child(Konasha.TBName).push().setValue(note);
        TestApp.waitFor(() -> shows("Written on the tablet"));
        assertFalse(main.findViewById(R.id.konashatlst_lnr_empty).isShown());
    }

    @Test
    public void addsABenefitWithSayerCategorySourceAndDetails() {
        String uid = TestApp.signUp("reader@konasha.test");
        seedNames(uid);
        startMain();
        openAdd();
        type(R.id.addeditkonasha_ed_content, "Knowledge is light");
        // The details button opens the sliding panel of sayer, category and source.
        click(R.id.addeditkonasha_btn_details);
        tap("Ibn Qayyim");
        tab(1);
        tap("Patience");
        tap("Gratitude");
        ((ViewGroup) chip("Gratitude").getParent()).getChildAt(1).performClick(); // its cross
        idle();
        // Removing the chip drops that pick, so the saved tags hold only the remaining category's
        // key.
        assertNull(chip("Gratitude"));
        tab(2);
        tap("Madarij");
        TestApp.screenshot(main, "benefits-2-panel");
        click(R.id.slideupdown_btn_details);
        // The details dialog collects the bab and page number for the chosen source.
        Dialog details = ShadowDialog.getLatestDialog();
        ((TextView) details.findViewById(R.id.addsource_ed_bab)).setText("Sabr");
        ((TextView) details.findViewById(R.id.addsource_ed_pageno)).setText("12");
        details.findViewById(R.id.addsource_btn_save).performClick();
        // The add button saves and returns to the benefits list.
        click(R.id.addeditkonasha_btn_addfab);
        TestApp.waitFor(() -> shown() instanceof KonashatList_);

        List<Konasha> notes = new Konasha().getAllKonashatLocal(app);
        assertEquals(1, notes.size());
        Konasha note = notes.get(0);
        assertEquals("Knowledge is light", note.getText());
        assertEquals(new HOSaid().getByExactName(app, "Ibn Qayyim").getPkey(), note.getHosaid());
        assertEquals(new Category().getByExactName(app, "Patience").getPkey(), note.getTags());
        assertEquals(new Source().getByExactName(app, "Madarij").getPkey(), note.getSourceID());
        assertEquals("Sabr", note.getBab());
        assertEquals("12", note.getPageNo());
        // The same text is in the cloud node under the note's pkey.
        assertEquals("Knowledge is light", inCloud(uid, note.getPkey()).getText());
        assertTrue(shows("Knowledge is light"));
    }

    /** Whether the focused editor keeps a back press from the keyboard, as it does while one writes. */
    private boolean backKeptByEditor() {
        // dispatchKeyEventPreIme returns true when a view took the key before the input method,
        // which here means the focused editor took the back press.
        return main.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void picksDeletedOnAnotherPhoneWhileWritingAreLeftOutOfTheSave() {
        String uid = TestApp.signUp("reader@konasha.test");
        seedNames(uid);
        KonashaApplication.getInstance().syncData(); // as signing in starts it
        startMain();
        openAdd();
        type(R.id.addeditkonasha_ed_content, "Knowledge is light");
        // Writing, before the panel is opened, the editor holds the back key.
        assertTrue(backKeptByEditor());
        click(R.id.addeditkonasha_btn_details);
        tab(1);
        tap("Patience");
        tab(2);
        tap("Madarij");
        click(R.id.slideupdown_img_close);
        assertTrue(backKeptByEditor()); // back to writing, as before the panel

        // The picked category and source are removed from the cloud while the editor is still
        // open; idle lets that removal take effect.
        cloud.child(uid).child(Category.TBName).child(new Category().getByExactName(app, "Patience").getPkey()).removeValue();
        cloud.child(uid).child(Source.TBName).child(new Source().getByExactName(app, "Madarij").getPkey()).removeValue();
        idle();
        // The done button saves without the panel.
        click(R.id.addeditkonasha_btn_done);
        TestApp.waitFor(() -> shown() instanceof KonashatList_);
        Konasha note = new Konasha().getAllKonashatLocal(app).get(0);
        assertEquals("Knowledge is light", note.getText());
        // Picks that no longer exist are saved as empty strings, not as keys to missing records.
        assertEquals("", note.getTags());
        assertEquals("", note.getSourceID());
    }

    @Test
    public void addsANewSayerCategoryAndSourceFromThePanelAndPicksThem() {
        String uid = TestApp.signUp("reader@konasha.test");
        startMain();
        openAdd();
        type(R.id.addeditkonasha_ed_content, "Time is a sword");
        click(R.id.addeditkonasha_btn_details);
        // Index i serves both as the panel tab and as the kind of name: sayer, category, source.
        String[] names = {"Al-Shafii", "Time", "Diwan"};
        for (int i = 0; i < 3; i++) {
            tab(i);
            type(R.id.slideupdown_txt_search, names[i]);
            click(R.id.slideupdown_btn_qaeltag);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The new-name dialog is filled in from the search text.
            assertEquals(names[i], ((TextView) dialog.findViewById(R.id.entername_ed_name)).getText().toString());
            dialog.findViewById(R.id.entername_btn_save).performClick();
            idle();
            // After the save, the search box is cleared and the new name is already a picked chip.
            assertEquals("", text(R.id.slideupdown_txt_search));
            assertNotNull(names[i], chip(names[i]));
        }
        TestApp.screenshot(main, "benefits-3-new-names");
        HOSaid sayer = new HOSaid().getByExactName(app, "Al-Shafii");
        Category category = new Category().getByExactName(app, "Time");
        Source source = new Source().getByExactName(app, "Diwan");
        // The new sayer reached the cloud in its own table.
        assertEquals("Al-Shafii", inCloud(uid, HOSaid.TBName, sayer.getPkey(), HOSaid.class).getName());
        click(R.id.addeditkonasha_btn_addfab);
        TestApp.waitFor(() -> shown() instanceof KonashatList_);

        Konasha note = new Konasha().getAllKonashatLocal(app).get(0);
        assertEquals(sayer.getPkey(), note.getHosaid());
        assertEquals(category.getPkey(), note.getTags());
        assertEquals(source.getPkey(), note.getSourceID());
    }

    @Test
    public void viewsABenefitThenEditsItKeepingItsSourceDetails() {
        String uid = TestApp.signUp("reader@konasha.test");
        seedNames(uid);
        Konasha note = seedNote(uid, "Knowledge is light", 0);
        startMain();
        openNote("Knowledge is light");
        TestApp.screenshot(main, "benefits-4-view");
        assertEquals("Knowledge is light", text(R.id.addeditkonasha_ed_content));
        // The date shows day, month and year joined by " - ", with no zero padding.
        assertEquals("5 - 3 - 2024", text(R.id.addeditkonasha_txt_date));
        assertEquals("Ibn Qayyim", text(R.id.details_qael_tv));
        assertEquals("Madarij", text(R.id.details_source_tv));
        // The details line joins the localised bab and page labels with their values, ending with
        // a trailing space.
        assertEquals(main.getString(R.string.bab) + " Sabr - " + main.getString(R.string.pageno) + " 12 ",
                text(R.id.details_qaelmojaled_tv));
        assertNotNull(withText(main.findViewById(R.id.details_tags_recycler), "Patience"));

        click(R.id.details_edit_btn);
        type(R.id.addeditkonasha_ed_content, "Knowledge is a light");
        click(R.id.addeditkonasha_btn_details);
        tab(2);
        click(R.id.slideupdown_btn_details);
        Dialog details = ShadowDialog.getLatestDialog();
        // Reopening the details dialog while editing shows the stored bab and page, and an empty
        // folderno field since none was seeded.
        assertEquals("Sabr", ((TextView) details.findViewById(R.id.addsource_ed_bab)).getText().toString());
        assertEquals("12", ((TextView) details.findViewById(R.id.addsource_ed_pageno)).getText().toString());
        assertEquals("", ((TextView) details.findViewById(R.id.addsource_ed_folderno)).getText().toString());
        details.findViewById(R.id.addsource_btn_save).performClick();
        click(R.id.addeditkonasha_btn_addfab);
        TestApp.waitFor(() -> shown() instanceof KonashatList_);

        Konasha edited = stored(note.getPkey());
        // The blank folderno field saves as an empty mojald number.
        assertEquals("", edited.getMojaldNo());
        assertEquals("Knowledge is a light", edited.getText());
        assertEquals("Sabr", edited.getBab());
        assertEquals("12", edited.getPageNo());
        assertEquals(note.getHosaid(), edited.getHosaid());
        assertEquals("Knowledge is a light", inCloud(uid, note.getPkey()).getText());
        // Editing updates the same note; no second row is added.
        assertEquals(1, new Konasha().getAllKonashatLocal(app).size());
    }

    @Test
    public void copiesAndSharesABenefitAsAnImage() throws Exception {
        String uid = TestApp.signUp("reader@konasha.test");
        seedNames(uid);
        seedNote(uid, "Knowledge is light", 0);
        startMain();
        openNote("Knowledge is light");

        click(R.id.details_copy_btn);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts the plain note text on the clipboard as the first item of the primary
        // clip.
        assertEquals("Knowledge is light", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.data_copied), ShadowToast.getTextOfLatestToast());

        click(R.id.details_share_btn);
        Intent[] chooser = new Intent[1];
        // The share starts its activity only after the image is rendered, so the test waits for
        // it; the chooser carries the send intent in EXTRA_INTENT.
        TestApp.waitFor(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PNG is shared through the app's file provider; its file lies in the cache directory
        // under the URI's last path segment.
        assertEquals(app.getPackageName() + ".fileprovider", png.getAuthority());
        byte[] bytes = Files.readAllBytes(new File(main.getCacheDir(), png.getLastPathSegment()).toPath());
        // Decoding the bytes to a bitmap with a positive width shows that a real image was
        // written, which native graphics mode makes possible.
        assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth() > 0);
    }

    @Test
    public void movesABenefitToTheTrash() {
        String uid = TestApp.signUp("reader@konasha.test");
        seedNames(uid);
        Konasha note = seedNote(uid, "Knowledge is light", 0);
        startMain();
        openNote("Knowledge is light");

        click(R.id.main_btn_delete);
        // Moving to the trash asks first with the confirm-delete message.
        assertEquals(main.getString(R.string.dialog_confirm_delete), message(ShadowDialog.getLatestDialog()));
        answer(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitFor(() -> shown() instanceof KonashatList_);
        assertTrue(!shows("Knowledge is light"));
        // The trash is a flag: isDeleted becomes 1 in both stores while the note itself stays.
        assertEquals(1, stored(note.getPkey()).getIsDeleted());
        assertEquals(1, inCloud(uid, note.getPkey()).getIsDeleted());
    }

    /** Settings, then its "deleted benefits" line. */
    private void openTrash() {
        // The settings screen comes first; its deleted-benefits line then opens TrashFG_.
        click(R.id.bottombar_lnr_setting);
        idle();
        open(R.id.newsettings_lnr_deletedbenefits, TrashFG_.class);
    }

    /** The restore or delete button on the trash row of that text. */
    private void onTrashRow(String text, int button) {
        // Each trash row has its own restore and delete buttons; the row root is found from its
        // text so the right note's button is clicked.
        row(R.id.trashfg_lst_items, text, R.id.trashitem_lnr_parent).findViewById(button).performClick();
        idle();
    }

    @Test
    public void trashRestoresOneThenAll() {
        String uid = TestApp.signUp("reader@konasha.test");
        seedNames(uid);
        Konasha first = seedNote(uid, "First", 1);
        Konasha second = seedNote(uid, "Second", 1);
        Konasha third = seedNote(uid, "Third", 1);
        startMain();
        openTrash();
        TestApp.screenshot(main, "benefits-5-trash");

        onTrashRow("First", R.id.trashitem_btn_restore);
        assertEquals(main.getString(R.string.restore_trash), ShadowToast.getTextOfLatestToast());
        // Restoring one sets isDeleted back to 0 in both stores.
        assertEquals(0, stored(first.getPkey()).getIsDeleted());
        assertEquals(0, inCloud(uid, first.getPkey()).getIsDeleted());
        // A restored note leaves the trash list.
        assertTrue(!shows("First"));

        // Restore-all asks for confirmation before acting.
        click(R.id.trashfg_btn_restore);
        assertEquals(main.getString(R.string.are_you_sure_to_restore_all), message(ShadowDialog.getLatestDialog()));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, stored(second.getPkey()).getIsDeleted());
        assertEquals(0, inCloud(uid, third.getPkey()).getIsDeleted());
        // All three notes are still stored locally, now live.
        assertEquals(3, new Konasha().getAllKonashatLocal(app).size());
        assertTrue(!shows("Second"));
    }

    @Test
    public void trashDeletesOneForGoodThenEmpties() {
        String uid = TestApp.signUp("reader@konasha.test");
        seedNames(uid);
        Konasha first = seedNote(uid, "First", 1);
        Konasha second = seedNote(uid, "Second", 1);
        seedNote(uid, "Kept", 0);
        startMain();
        openTrash();

        onTrashRow("First", R.id.trashitem_btn_delete);
        assertEquals(main.getString(R.string.delete_trash), ShadowToast.getTextOfLatestToast());
        // Deleting one for good removes it from both stores, so both reads give null.
        assertNull(stored(first.getPkey()));
        assertNull(inCloud(uid, first.getPkey()));

        click(R.id.trashfg_btn_empty);
        assertEquals(main.getString(R.string.are_you_sure_to_delete_all), message(ShadowDialog.getLatestDialog()));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored(second.getPkey()));
        assertNull(inCloud(uid, second.getPkey()));
        // Only the live note is left.
        assertEquals(1, new Konasha().getAllKonashatLocal(app).size());

        // An empty trash has nothing to restore: the deleted notes stay deleted.
        click(R.id.trashfg_btn_restore);
        // With nothing in the trash, restore-all shows the no-items toast instead of a dialog.
        assertEquals(main.getString(R.string.no_items), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutTheAddButtonOffersSignIn() {
        // No signUp here, so the app runs signed out.
        startMain();
        click(R.id.bottombar_btn_add);
        assertEquals(main.getString(R.string.dialog_skip_message), message(ShadowDialog.getLatestDialog()));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer closes the main activity and starts FGSignin_.
        assertTrue(main.isFinishing());
        assertEquals(FGSignin_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the rules the save rests on ----

    @Test
    public void savingWithNoTextOnlyShowsTheMessage() {
        TestApp.signUp("reader@konasha.test");
        startMain();
        openAdd();
        // Done with no text typed only shows the complete-form toast and keeps the editor open.
        click(R.id.addeditkonasha_btn_done);
        assertEquals(main.getString(R.string.complete_form), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof ADDEditKonasha_);
        assertEquals(0, new Konasha().getAllKonashatLocal(app).size());
    }

    @Test
    public void savingWithNoSayerCategoryOrSourceAsksFirst() {
        TestApp.signUp("reader@konasha.test");
        startMain();
        openAdd();
        type(R.id.addeditkonasha_ed_content, "Alone");
        click(R.id.addeditkonasha_btn_done);
        // Text alone, with no sayer, category or source, makes the save ask first.
        assertEquals(main.getString(R.string.plz_enter_qael_tag), message(ShadowDialog.getLatestDialog()));
        // The negative answer cancels, so nothing is stored.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, new Konasha().getAllKonashatLocal(app).size());

        click(R.id.addeditkonasha_btn_done);
        // The positive answer saves anyway; the sayer is then stored as an empty string.
        answer(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitFor(() -> shown() instanceof KonashatList_);
        Konasha note = new Konasha().getAllKonashatLocal(app).get(0);
        assertEquals("Alone", note.getText());
        assertEquals("", note.getHosaid());
    }
}
