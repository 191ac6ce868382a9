/*
 * Stores notes carrying comma-separated category keys, a sayer and a source, then checks that each
 * finder returns only the matching note. It also checks that a note marked deleted leaves the live
 * lists, appears in the trash list and is left out of the repository listing for code 99.
 */
package com.torrador.konasha.data;

import static org.junit.Assert.assertEquals;

import com.torrador.konasha.data.db.ApiDataReprositroy;

import org.junit.Test;

import java.util.List;

public class NotesLocalTest extends LocalDataTest {

    /**
     * tags holds category keys joined by commas, which the four category patterns below match
     * against.
     */
    private Konasha addNote(String text, String tags, String hosaid, String sourceID) {
        Konasha note = new Konasha();
        note.setText(text);
        note.setTags(tags);
        note.setHosaid(hosaid);
        note.setSourceID(sourceID);
        note.addNewElement(ctx, cloud, UID);
        return note;
    }

    /**
     * Joining texts with ';' lets one assertEquals check both which notes came back and their
     * order; one match gives "Patience is light;".
     */
    private static String texts(List<Konasha> notes) {
        StringBuilder s = new StringBuilder();
        for (Konasha k : notes) s.append(k.getText()).append(';');
        return s.toString();
    }

    @Test
    public void noteIsFoundByTextCategorySayerAndSource() {
        addNote("Patience is light", "cat1,cat2", "say1", "src1");
        addNote("Silence is wisdom", "cat3", "say2", "src2");
        Konasha k = new Konasha();

        // A substring match: "is light" occurs only in the first note's text.
        assertEquals("Patience is light;", texts(k.findByText(ctx, "is light")));
        // the four patterns KonashaPresenter passes for a category key
        assertEquals("Patience is light;", texts(k.getAllKonashatWithSpecificCategory(ctx, "%,cat2,%", "cat2,%", "%,cat2", "cat2")));
        assertEquals("Patience is light;", texts(k.getAllKonashatWithHosaidCategory(ctx, "say1")));
        assertEquals("Silence is wisdom;", texts(k.getAllKonashatWithSource(ctx, "src2")));
    }

    @Test
    public void trashedNoteIsListedAsDeletedAndNotAmongLiveNotes() {
        addNote("Kept", "cat1", "say1", "src1");
        Konasha trashed = addNote("Thrown", "cat1", "say1", "src1");
        // A soft delete: the flag and date are set and written back with updateElement on table
        // fwaed, so the row stays stored and only its listings change.
        trashed.setIsDeleted(1);
        trashed.setDelDate(System.currentTimeMillis());
        trashed.updateElement(ctx, "fwaed", cloud, trashed.getPkey(), trashed, UID);

        assertEquals("Thrown;", texts(new Konasha().getAllKonashatMarkedAsDeleted(ctx)));
        assertEquals("Kept;", texts(new Konasha().getAllKonashatLocal(ctx)));
        Listed notesTab = new Listed();
        // The repository listing for code 99 must hold the kept note alone.
        ApiDataReprositroy.getDataReprository(ctx).getDataOf(99, notesTab);
        assertEquals(1, notesTab.items.length);
        assertEquals("Kept", ((Konasha) notesTab.items[0]).getText());
    }
}
