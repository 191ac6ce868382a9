/*
 * Drives the main activity under Robolectric as a signed-up user and checks the home tabs, the
 * article editor and its source picker against both the local article table and the cloud tree
 * under the user's id. Each test seeds data through the model classes' addNewElement, using the
 * cloud reference and uid set in signIn, then opens the activity with openHome. Helpers then drive
 * tabs, rows and the add dialog, and read list texts back from the one home RecyclerView. The main
 * field is set only by openHome, so every helper that reads views needs that call first.
 */
package com.torrador.konasha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.torrador.konasha.R;
import com.torrador.konasha.TestApp;
import com.torrador.konasha.data.Article;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.ArticleDao;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.fragment.article.ADDEditArticleFragment;
import com.torrador.konasha.ui.fragment.konashaop.ADDEditKonasha_;
import com.torrador.konasha.ui.fragment.main_fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home tabs (my benefits, summaries, reviews) and writing, editing and deleting a summary or
 * review, from the main screen as a signed-in user does it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * The activity under test; it stays null until openHome builds it.
     */
    private MainActivity_ main;
    /**
     * Root of the Firebase database; seeds are written below it for uid, and the tests read back
     * at paths such as uid + "/article/" + pkey.
     */
    private DatabaseReference cloud;
    /**
     * Local DAO for articles, used both to shape the seed (deleting a row so it lives only in the
     * cloud) and to check what a save or delete left behind.
     */
    private ArticleDao articles;
    /**
     * Id returned by signing up; the key under which this user's cloud data is written and read.
     */
    private String uid;

    @Before
    public void signIn() throws Exception {
        // The backend is started before signing up, and the cloud reference and DAO are taken
        // afterwards, so every seed in a test goes to the signed-up user's data.
        TestApp.startBackend();
        uid = TestApp.signUp("reader@example.com");
        cloud = FirebaseInstance.getInstance().getReference();
        articles = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).getArticleDao();
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void homeTabsListLiveBenefitsSummariesAndReviews() {
        // One live benefit (isDeleted 0) and one in the trash (1); only the live one is expected
        // on the first tab.
        note("Patience is light", 0);
        note("Thrown away", 1);
        // a summary only in the cloud: the summaries tab fetches it, the reviews tab must not
        Article summary = article("The book in short", Article.Molakhasat, null);
        // article() stored the summary both locally and in the cloud; deleting the local copy is
        // what makes the summaries tab depend on its cloud fetch.
        articles.delete(summary);
        openHome();
        assertEquals(Arrays.asList("Patience is light"), rows(R.id.konasha_item_text));

        // Tab 1 is summaries and tab 2 is reviews; both fill the same mainfragment_lst_items list
        // and use the molakhas_item_text id, so only the contents tell them apart.
        tab(1);
        assertEquals(Arrays.asList("The book in short"), rows(R.id.molakhas_item_text));
        tab(2);
        assertEquals(Collections.emptyList(), rows(R.id.molakhas_item_text));

        tab(1);
        // Opening a summary lands in the article editor with its text loaded and the edit button
        // visible, that is, in view mode rather than edit mode.
        row(0).findViewById(R.id.molakhasitem_lnr_parent).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditArticleFragment);
        assertEquals("The book in short", text(R.id.addeditmolakhas_ed_content));
        assertEquals(View.VISIBLE, main.findViewById(R.id.addeditmolakhas_btn_edit).getVisibility());
        main.findViewById(R.id.addeditmolakhas_btn_back).performClick();
        TestApp.waitFor(() -> shown() instanceof MainFragment);
        // Back on home, row 0 of the current list is the live benefit; its click opens the benefit
        // editor, and main.goBack must bring the home fragment back.
        row(0).findViewById(R.id.konashaitem_lnr_parent).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditKonasha_);
        main.goBack();
        TestApp.waitFor(() -> shown() instanceof MainFragment);

        // signed out, a tab with nothing of its own shows nothing of the tab before
        FirebaseAuth.getInstance().signOut();
        // The tab switch is repeated after signing out: the summary is still listed, and the
        // reviews tab must still show none of it.
        tab(1);
        assertEquals(Arrays.asList("The book in short"), rows(R.id.molakhas_item_text));
        tab(2);
        assertEquals(Collections.emptyList(), rows(R.id.molakhas_item_text));
    }

    @Test
    public void aTabLeftBeforeItsListCameShowsNothingOfIt() {
        // A review stored both locally and in the cloud, so the reviews tab has a row of its own.
        article("First thoughts", Article.Moragat, null);
        // a summary only in the cloud: its tab asks the cloud, which answers later
        articles.delete(article("The book in short", Article.Molakhasat, null));
        openHome();
        TabLayout tabs = main.findViewById(R.id.mainfragment_tb_tabs);
        // Tab 1 and then tab 2 are clicked with no wait between, so the summaries request is still
        // pending when the reviews tab takes over.
        tabs.getTabAt(1).view.performClick();
        tabs.getTabAt(2).view.performClick();
        // Only the review may show; the late summaries answer must neither replace nor join the
        // reviews list.
        assertEquals(Arrays.asList("First thoughts"), rows(R.id.molakhas_item_text));
    }

    @Test
    public void addButtonOffersABenefitASummaryWithAFoundSourceAndAReviewWithANewOne() {
        // Both source names contain "Mufrad", so the search below matches two rows and the test
        // has to pick the exact one by its text.
        source("Al-Adab al-Mufrad");
        Source mufrad = source("Mufrad");
        openHome();
        main.findViewById(R.id.bottombar_btn_add).performClick();
        // The benefit choice in the add dialog opens the benefit editor, which this test leaves
        // again at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.addtypechoice_btn_benefit).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditKonasha_);
        main.goBack();

        add(R.id.addtypechoice_btn_molakhas);
        // With no source chosen, the next button only shows the choose-source toast.
        main.findViewById(R.id.addeditmolakhas_btn_addfab).performClick();
        assertEquals(main.getString(R.string.choose_source_for_molakhas), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.addeditmolakhas_ed_content)).setText("Manners");
        main.findViewById(R.id.addeditmolakhas_btn_save).performClick(); // text typed, no source yet
        assertEquals(main.getString(R.string.choose_source_for_molakhas), ShadowToast.getTextOfLatestToast());
        // Nothing is stored while the source is missing, even with text typed.
        assertEquals(0, articles.getAll(Article.Molakhasat).size());
        ((EditText) main.findViewById(R.id.slideupdown_txt_search)).setText("mufrad");
        // The search is in lower case, yet both seeded sources are expected, so matching must
        // ignore case.
        TestApp.waitFor(() -> sourceRows().size() == 2);
        // Only the row whose text is exactly "Mufrad" is clicked, so the saved source id has to be
        // that source's key, not the one with the longer name.
        for (TextView row : sourceRows())
            if (row.getText().toString().equals("Mufrad"))
                row.performClick();
        write("Manners in short");
        Article saved = articles.getAll(Article.Molakhasat).get(0);
        assertEquals("Manners in short", saved.getText());
        assertEquals(mufrad.getPkey(), saved.getSourceID());
        // In the cloud the type of a summary is stored as the string "Molakhas" at
        // uid/article/<pkey>/type.
        assertEquals("Molakhas", TestApp.read(uid + "/article/" + saved.getPkey() + "/type").getValue());
        tab(1);
        assertEquals(Arrays.asList("Manners in short"), rows(R.id.molakhas_item_text));

        add(R.id.addtypechoice_btn_moragaa);
        ((EditText) main.findViewById(R.id.slideupdown_txt_search)).setText("Kalila wa Dimna");
        main.findViewById(R.id.slideupdown_btn_qaeltag).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.entername_btn_save).performClick();
        write("A fine fable");
        // The new source is looked up by exact name, to check that the review points at it and
        // that its name reached the cloud.
        Source created = new Source().getByExactName(main, "Kalila wa Dimna");
        assertEquals(created.getPkey(), articles.getAll(Article.Moragat).get(0).getSourceID());
        assertEquals("Kalila wa Dimna", TestApp.read(uid + "/source/" + created.getPkey() + "/name").getValue());
        tab(2);
        assertEquals(Arrays.asList("A fine fable"), rows(R.id.molakhas_item_text));
    }

    @Test
    public void aLetterTappedInTheSourcesIndexWithNoSourcesDoesNothing() {
        openHome();
        // No sources are seeded, so the filter list has letter buttons but no item rows.
        add(R.id.addtypechoice_btn_molakhas);
        assertTrue(sourceRows().isEmpty());
        RecyclerView letters = ((View) main.findViewById(R.id.slideupdown_lst_filter)).findViewById(R.id.filterlst_rc_letters);
        TestApp.waitFor(() -> letters.getChildCount() > 0);
        // Tapping a letter with nothing to jump to must leave the source panel open.
        letters.getChildAt(0).findViewById(R.id.letterview_txt_letter).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.addeditmolakhas_sl_drag).getVisibility());
    }

    @Test
    public void editsThenDeletesAReview() {
        // A review tied to a seeded source, so it opens as an existing article with a source.
        Article review = article("First thoughts", Article.Moragat, source("Adab").getPkey());
        openHome();
        tab(2);
        row(0).findViewById(R.id.molakhasitem_lnr_parent).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditArticleFragment);
        // The edit button switches the opened review from view mode to edit mode so its content
        // can be changed.
        main.findViewById(R.id.addeditmolakhas_btn_edit).performClick();
        ((EditText) main.findViewById(R.id.addeditmolakhas_ed_content)).setText("Second thoughts");
        main.findViewById(R.id.addeditmolakhas_btn_save).performClick();
        TestApp.waitFor(() -> shown() instanceof MainFragment);
        // Both stores carry the new text under the same pkey: the local row through getByKey and
        // the cloud node at uid/article/<pkey>/text.
        assertEquals("Second thoughts", articles.getByKey(review.getPkey()).getText());
        assertEquals("Second thoughts", TestApp.read(uid + "/article/" + review.getPkey() + "/text").getValue());
        tab(2);
        assertEquals(Arrays.asList("Second thoughts"), rows(R.id.molakhas_item_text));

        row(0).findViewById(R.id.molakhasitem_lnr_parent).performClick();
        TestApp.waitFor(() -> shown() instanceof ADDEditArticleFragment);
        main.findViewById(R.id.addeditmolakhas_btn_delete).performClick();
        TestApp.waitFor(() -> shown() instanceof MainFragment);
        // Delete removes the review outright rather than flagging it: the local row is gone and
        // the cloud node has no value.
        assertNull(articles.getByKey(review.getPkey()));
        assertNull(TestApp.read(uid + "/article/" + review.getPkey()).getValue());
        tab(2);
        assertEquals(Collections.emptyList(), rows(R.id.molakhas_item_text));
    }

    private void openHome() {
        // setup() takes the activity through create, start and resume; the wait then holds until
        // MainFragment fills main_lnr_content.
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TestApp.waitFor(() -> shown() instanceof MainFragment);
    }

    private Object shown() {
        // The fragment now in the content container, or null if there is none; the tests compare
        // it by type to know which screen is up.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_lnr_content);
    }

    /** The add button, then a kind in the dialog it offers. */
    private void add(int kind) {
        main.findViewById(R.id.bottombar_btn_add).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(kind).performClick();
        // The editor being shown is not enough: the choice dialog must also have closed before the
        // panel check, otherwise the next clicks could land behind it.
        TestApp.waitFor(() -> shown() instanceof ADDEditArticleFragment && !ask.isShowing());
        // A new summary or review starts on the source panel (sl_drag), because the text can be
        // written only after a source is picked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.addeditmolakhas_sl_drag).getVisibility());
    }

    /** With the source picked: on to the text, type it and save; back on the home tabs. */
    private void write(String text) {
        main.findViewById(R.id.addeditmolakhas_btn_addfab).performClick();
        // The add button moves on from picking a source to writing, so the panel must now be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.addeditmolakhas_sl_drag).getVisibility());
        ((EditText) main.findViewById(R.id.addeditmolakhas_ed_content)).setText(text);
        main.findViewById(R.id.addeditmolakhas_btn_save).performClick();
        // The saved toast is checked before returning home, so a save refused by validation fails
        // here rather than as a timeout in the wait.
        assertEquals(main.getString(R.string.molakhas_saved), ShadowToast.getTextOfLatestToast());
        TestApp.waitFor(() -> shown() instanceof MainFragment);
    }

    private void tab(int index) {
        TabLayout tabs = main.findViewById(R.id.mainfragment_tb_tabs);
        tabs.getTabAt(index).view.performClick();
        // The selected position is awaited, because the click alone may not change the tab until
        // queued work has run.
        TestApp.waitFor(() -> tabs.getSelectedTabPosition() == index);
    }

    private View row(int index) {
        RecyclerView list = main.findViewById(R.id.mainfragment_lst_items);
        // A view holder exists only once the list has laid out that position, so the wait comes
        // before reading itemView.
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private List<String> rows(int textId) {
        // Runs the main looper for 100 ms of Robolectric clock so binds and briefly delayed work
        // take effect; anything posted later than that is not seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = main.findViewById(R.id.mainfragment_lst_items);
        List<String> texts = new ArrayList<>();
        // Only attached child views are read, so a list with nothing bound yet gives an empty
        // result.
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    private List<TextView> sourceRows() {
        List<TextView> rows = new ArrayList<>();
        collect(main.findViewById(R.id.slideupdown_lst_filter), rows);
        return rows;
    }

    private static void collect(View view, List<TextView> rows) {
        // A matching item ends the descent; only visible filteritem_txt_normalitem views are
        // collected, so hidden recycled rows are skipped.
        if (view.getId() == R.id.filteritem_txt_normalitem && view.getVisibility() == View.VISIBLE)
            rows.add((TextView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), rows);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void note(String text, int deleted) {
        // deleted becomes isDeleted, with 0 live and 1 in the trash; tags and sayer are set to
        // empty strings rather than left unset.
        Konasha note = new Konasha();
        note.setText(text);
        note.setIsDeleted(deleted);
        note.setTags("");
        note.setHosaid("");
        note.addNewElement(RuntimeEnvironment.getApplication(), cloud, uid);
    }

    private Article article(String text, String type, String sourceID) {
        // A null sourceID passes straight through for seeds with no source; the article is
        // returned so tests can use the pkey it carries after addNewElement.
        Article article = new Article();
        article.setText(text);
        article.setType(type);
        article.setSourceID(sourceID);
        article.addNewElement(RuntimeEnvironment.getApplication(), cloud, uid);
        return article;
    }

    private Source source(String name) {
        // Returned so a test can compare its pkey with the source id of a saved article.
        Source source = new Source();
        source.setName(name);
        source.addNewElement(RuntimeEnvironment.getApplication(), cloud, uid);
        return source;
    }
}
