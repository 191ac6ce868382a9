/*
 * Drives the search tab of MainActivity_ under Robolectric. Data is seeded through AppDatabase's
 * DAOs or through the model classes' addNewElement with the cloud reference. The tests then type,
 * switch tabs and tap rows, and check lists, titles, dialogs and cloud values. After each UI step
 * the main looper is idled, so posted work and database callbacks finish before anything is
 * asserted.
 */
package com.torrador.konasha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.torrador.konasha.R;
import com.torrador.konasha.TestApp;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.dialogs.ADDQaelOrTasnefDialog;
import com.torrador.konasha.ui.dialogs.EditDialog;
import com.torrador.konasha.ui.dialogs.SkipMessageDialog;
import com.torrador.konasha.ui.fragment.konashaop.ADDEditKonasha_;
import com.torrador.konasha.ui.fragment.konashat.KonashatList_;
import com.torrador.konasha.ui.fragment.search.SearchFragment_;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The search tab as a user works it: finding benefits by text, browsing the sayers, categories and
 * sources by letter into the list of their benefits, adding new ones, and renaming or deleting them
 * from their list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity_ main;
    private AppDatabase db;
    /**
     * The root cloud reference, shared by the tests that write items and by cloudValue, which
     * reads them back.
     */
    private final DatabaseReference cloud = FirebaseInstance.getInstance().getReference();

    @Before
    public void start() {
        // The database is fetched before each test, so tests can seed it before openSearch.
        db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() {
        // The database is closed after each test, before TestApp.reset.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).close();
        TestApp.reset();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so the results of a click or text change show
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openSearch() {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.bottombar_lnr_search).performClick();
        TestApp.waitFor(() -> shown() instanceof SearchFragment_);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_lnr_content);
    }

    private void tab(int position) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(position).select();
        idle();
    }

    private void type(String text) {
        ((EditText) main.findViewById(R.id.searchview_ed_search)).setText(text);
        idle();
    }

    /** The texts of the rows a list shows, laid out as on the screen. */
    private static List<CharSequence> rows(RecyclerView list, int textId) {
        // Only children that have been laid out are read, in screen order, and rows whose text
        // view is not visible are skipped.
        List<CharSequence> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text.getVisibility() == View.VISIBLE)
                texts.add(text.getText());
        }
        return texts;
    }

    /**
     * Throws instead of returning null, so a missing row fails with its text named.
     */
    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view.getText().toString().equals(text))
                return view;
        }
        throw new AssertionError("no row " + text);
    }

    private List<String> filterRows() {
        // A filter row shows either a normal item or a letter header, and the text of whichever
        // one is visible is returned.
        List<String> texts = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.filterlst_rc_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView normal = item.findViewById(R.id.filteritem_txt_normalitem);
            texts.add(normal.getVisibility() == View.VISIBLE ? normal.getText().toString()
                    : ((TextView) item.findViewById(R.id.filteritem_txt_section)).getText().toString());
        }
        return texts;
    }

    private static Konasha note(String pkey, String text, String hosaid, String tags, String source) {
        Konasha note = new Konasha();
        note.setPkey(pkey);
        note.setText(text);
        note.setHosaid(hosaid);
        note.setTags(tags);
        note.setSourceID(source);
        return note;
    }

    private Object cloudValue(String path) {
        // The one-element array carries the value out of the listener. The listener removes itself
        // after its first value, and idle lets the callback run. The result is null when no
        // callback came or nothing is stored at the path.
        Object[] read = new Object[1];
        cloud.child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue();
                cloud.child(path).removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }

    @Test
    public void benefitsAreFoundAsYouTypeWithTheMatchHighlightedAndOpenForShowing() {
        db.getKonashaDao().insertAll(note("k1", "Patience is light", "", "", ""),
                note("k2", "Knowledge is a treasure", "", "", ""));
        openSearch();
        RecyclerView results = main.findViewById(R.id.searchview_rc_result);

        type("light");
        assertEquals(View.VISIBLE, results.getVisibility());
        List<CharSequence> found = rows(results, R.id.konasha_item_text);
        assertEquals(1, found.size());
        Spanned shown = (Spanned) found.get(0);
        assertEquals("Patience is light", shown.toString());
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        // In "Patience is light", "light" starts at index 12 (9 characters for "Patience " and 3
        // for "is ") and its span ends at 17, exclusive.
        assertEquals(12, shown.getSpanStart(span));
        assertEquals(17, shown.getSpanEnd(span));

        type("darkness");
        // When nothing matches, the result list is hidden and the no-results text is shown
        // instead.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchview_txt_nofawedresults).getVisibility());

        type("treasure");
        // The row's parent layout holds the click that opens the benefit in ADDEditKonasha_ in
        // show mode.
        results.getChildAt(0).findViewById(R.id.konashaitem_lnr_parent).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditKonasha_);
        assertEquals(main.getString(R.string.show_konasha_details), title());
    }

    private static HOSaid sayer(String pkey, String name) {
        HOSaid sayer = new HOSaid();
        sayer.setPkey(pkey);
        sayer.setName(name);
        return sayer;
    }

    private View letter(String text) {
        RecyclerView letters = main.findViewById(R.id.filterlst_rc_letters);
        // Scrolls the letter index to the letter's position in the alphabets array, so that its
        // row is laid out before row looks for it.
        letters.scrollToPosition(Arrays.asList(main.getResources().getStringArray(R.array.alphabets)).indexOf(text));
        idle();
        return row(letters, R.id.letterview_txt_letter, text);
    }

    /** Opens a sayer, category or source from its tab; the list names it and holds its benefits. */
    private void opensItsBenefits(int tab, String name, String... texts) {
        tab(tab);
        row(main.findViewById(R.id.filterlst_rc_list), R.id.filteritem_txt_normalitem, name).performClick();
        TestApp.waitFor(() -> shown() instanceof KonashatList_);
        assertEquals(name, title());
        List<String> shown = new ArrayList<>();
        // The list's texts must equal the expected benefits exactly, in the same order.
        for (CharSequence text : rows(main.findViewById(R.id.konashatlst_lst_items), R.id.konasha_item_text))
            shown.add(text.toString());
        assertEquals(Arrays.asList(texts), shown);
        // The back button in the title bar returns to SearchFragment_.
        main.getCsTitle().findViewById(R.id.main_btn_back).performClick();
        TestApp.waitFor(() -> shown() instanceof SearchFragment_);
    }

    private String title() {
        return ((TextView) main.getCsTitle().findViewById(R.id.main_txt_title)).getText().toString();
    }

    @Test
    public void sayersCategoriesAndSourcesAreListedByLetterAndOpenTheirBenefits() {
        // Ali is built in, keyed "1", which Abu Ali's key holds too: a list has only whole keys
        db.getHOSaidDao().insertAll(sayer("1", "Ali"), sayer("-sayer12", "Abu Ali"), sayer("-sayer03", "Ibn Sina"));
        for (int i = 10; i < 30; i++)
            db.getHOSaidDao().insertAll(sayer("-hakim" + i, "Hakim " + i));
        Category wisdom = new Category();
        wisdom.setPkey("-categ01");
        wisdom.setName("Wisdom");
        Category patience = new Category();
        patience.setPkey("-categ02");
        patience.setName("Patience");
        db.getCategoryDao().insertAll(wisdom, patience);
        Source canon = new Source();
        canon.setPkey("-sourc01");
        canon.setName("The Canon");
        db.getSourceDao().insertAll(canon);
        db.getKonashaDao().insertAll(note("-note001", "Patience is light", "-sayer12,1", "-categ01,-categ02", "-sourc01"),
                note("-note002", "Knowledge is a treasure", "-sayer12", "-categ01", ""));
        openSearch();

        tab(1);
        List<String> listed = filterRows();
        // The rows are the A header at 0, then Abu Ali and Ali in sorted order at 1 and 2.
        assertEquals(Arrays.asList("Abu Ali", "Ali"), listed.subList(1, 3));
        assertTrue(listed.get(0).contains("( A )"));
        RecyclerView list = main.findViewById(R.id.filterlst_rc_list);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findLastVisibleItemPosition() < 24);
        // the index keeps each letter on its own row however it is scrolled
        RecyclerView letters = main.findViewById(R.id.filterlst_rc_letters);
        letter("Z");
        letter("ا");
        letters.scrollBy(0, 600);
        letters.scrollBy(0, -300);
        // After this mixed scrolling, each laid-out letter row must still show the alphabet entry
        // for its adapter position, so a recycled row carries no stale text.
        letter("Z");
        String[] alphabet = main.getResources().getStringArray(R.array.alphabets);
        for (int i = 0; i < letters.getChildCount(); i++) {
            View shownLetter = letters.getChildAt(i);
            assertEquals(alphabet[letters.getChildAdapterPosition(shownLetter)],
                    ((TextView) shownLetter.findViewById(R.id.letterview_txt_letter)).getText().toString());
        }
        letter("I").performClick();
        TestApp.waitFor(() -> layout.findLastVisibleItemPosition() >= 24);
        assertTrue(((TextView) layout.findViewByPosition(24).findViewById(R.id.filteritem_txt_section)).getText().toString().contains("( I )"));

        type("ib");
        assertEquals(2, filterRows().size());
        assertEquals("Ibn Sina", filterRows().get(1));
        // Clearing the filter brings back the full list for the checks that follow.
        type("");

        // Ali, keyed "1", lists only the first note. The second note's sayer value "-sayer12"
        // contains a 1 but is not the whole key "1".
        opensItsBenefits(1, "Ali", "Patience is light");
        // Only the first note's tags include -categ02, so the Patience category lists just that
        // note.
        opensItsBenefits(2, "Patience", "Patience is light");
        opensItsBenefits(3, "The Canon", "Patience is light");
    }

    private String storedKey(String table, String name) {
        // Looks up the stored row by its exact name in the table that TBName selects and returns
        // its pkey.
        Context context = RuntimeEnvironment.getApplication();
        if (table.equals(HOSaid.TBName))
            return new HOSaid().getByExactName(context, name).getPkey();
        if (table.equals(Category.TBName))
            return new Category().getByExactName(context, name).getPkey();
        return new Source().getByExactName(context, name).getPkey();
    }

    @Test
    public void signedInUserAddsSayersCategoriesAndSourcesAfterTheHelpShownOnce() {
        String uid = TestApp.signUp("reader@konasha.test");
        openSearch();
        String[][] kinds = {{HOSaid.TBName, "Ibn Sina"}, {Category.TBName, "Wisdom"}, {Source.TBName, "The Canon"}};
        AlertDialog help = null;
        for (int tab = 1; tab <= 3; tab++) {
            String table = kinds[tab - 1][0], name = kinds[tab - 1][1];
            tab(tab);
            if (tab < 3) {
                // Tabs 1 and 2 each show a new help dialog, which is dismissed before adding; tab
                // 3 is not checked for one.
                assertTrue(ShadowAlertDialog.getLatestAlertDialog() != help);
                help = ShadowAlertDialog.getLatestAlertDialog();
                help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
            }
            main.findViewById(R.id.qaeltag_add_btn_fragment).performClick();
            Dialog add = ShadowDialog.getLatestDialog();
            assertTrue(add instanceof ADDQaelOrTasnefDialog);
            add.findViewById(R.id.entername_btn_save).performClick();
            // Saving with an empty name leaves the dialog open.
            assertTrue(add.isShowing());
            ((EditText) add.findViewById(R.id.entername_ed_name)).setText(name);
            add.findViewById(R.id.entername_btn_save).performClick();
            idle();

            assertFalse(add.isShowing());
            // The new entry is shown first after its letter header.
            assertEquals(name, filterRows().get(1));
            // The cloud keeps the entry at uid/table/pkey as a map whose name field is the typed
            // name.
            Map<?, ?> cloudRow = (Map<?, ?>) cloudValue(uid + "/" + table + "/" + storedKey(table, name));
            assertEquals(name, cloudRow.get("name"));
        }
        tab(1);
        // Going back to tab 1 shows no new help, so each help appears once.
        assertSame(help, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void addingWithoutAnAccountOffersToSignIn() {
        // Without an account, the add button on the sources tab offers to sign in instead of
        // adding.
        openSearch();
        tab(3);
        main.findViewById(R.id.qaeltag_add_btn_fragment).performClick();
        AlertDialog skip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(skip instanceof SkipMessageDialog);
        skip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(FGSignin_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The negative button starts FGSignin_ and finishes the main screen, and no source is
        // stored.
        assertTrue(main.isFinishing());
        assertEquals(0, db.getSourceDao().getCount());
    }

    private View titleButton(int id) {
        return main.getCsTitle().findViewById(id);
    }

    @Test
    public void aSayerCategoryOrSourceIsRenamedAndDeletedFromItsListButABuiltInOneIsNot() {
        Context app = RuntimeEnvironment.getApplication();
        String uid = TestApp.signUp("reader@konasha.test");
        // Both help flags are set first, so tabs 1 and 2 show no help dialog over the lists.
        SharedPrefsData.getInstance(app).changeSetting("SearchHelpAuthorsDone", true);
        SharedPrefsData.getInstance(app).changeSetting(Utility.SearchHelpDone, true);
        HOSaid sayer = new HOSaid();
        sayer.setName("Ibn Sina");
        sayer.addNewElement(app, cloud, uid);
        Category category = new Category();
        category.setName("Wisdom");
        category.addNewElement(app, cloud, uid);
        Source source = new Source();
        source.setName("The Canon");
        source.addNewElement(app, cloud, uid);
        // The built-in category has an orgid and is inserted only into the local database, not the
        // cloud.
        Category builtIn = new Category();
        builtIn.setName("Hadith");
        builtIn.setOrgid("3");
        builtIn.setPkey("-builtin");
        db.getCategoryDao().insertAll(builtIn);
        openSearch();

        String[][] kinds = {{HOSaid.TBName, "Ibn Sina", sayer.getPkey()},
                {Category.TBName, "Wisdom", category.getPkey()}, {Source.TBName, "The Canon", source.getPkey()}};
        for (int tab = 1; tab <= 3; tab++) {
            String table = kinds[tab - 1][0], name = kinds[tab - 1][1], key = kinds[tab - 1][2];
            tab(tab);
            row(main.findViewById(R.id.filterlst_rc_list), R.id.filteritem_txt_normalitem, name).performClick();
            TestApp.waitFor(() -> shown() instanceof KonashatList_);

            titleButton(R.id.main_btn_edit).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            assertTrue(edit instanceof EditDialog);
            ((EditText) edit.findViewById(R.id.entername_ed_name)).setText("Renamed " + name);
            edit.findViewById(R.id.entername_btn_save).performClick();
            idle();
            assertEquals("Renamed " + name, title());
            // Renaming keeps the same pkey; the row is found again under its new name.
            assertEquals(key, storedKey(table, "Renamed " + name));
            assertEquals("Renamed " + name, ((Map<?, ?>) cloudValue(uid + "/" + table + "/" + key)).get("name"));

            // Deleting returns to the search tab and removes the cloud entry, so it reads back as
            // null.
            titleButton(R.id.main_btn_delete).performClick();
            TestApp.waitFor(() -> shown() instanceof SearchFragment_);
            assertNull(cloudValue(uid + "/" + table + "/" + key));
        }
        assertEquals(0, db.getHOSaidDao().getCount() + db.getSourceDao().getCount());
        // Only the built-in category is left locally.
        assertEquals(1, db.getCategoryDao().getCount());

        tab(2);
        row(main.findViewById(R.id.filterlst_rc_list), R.id.filteritem_txt_normalitem, "Hadith").performClick();
        TestApp.waitFor(() -> shown() instanceof KonashatList_);
        // A built-in item's list offers only back; edit and delete are hidden.
        assertEquals(View.VISIBLE, titleButton(R.id.main_btn_back).getVisibility());
        assertEquals(View.GONE, titleButton(R.id.main_btn_edit).getVisibility());
        assertEquals(View.GONE, titleButton(R.id.main_btn_delete).getVisibility());
    }
}
