/*
 * Runs one sequence per named type. It adds an item for a user and finds it by exact name to learn
 * the key assigned on add. It looks the item up by that key, renames it with updateElement and
 * checks the key is unchanged, then deletes it and expects an empty lookup. The sayer test also
 * stores a built-in row with no user, to check that listing code 0 returns only the user's sayer
 * and that deleting it leaves the built-in one.
 */
package com.torrador.konasha.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A category, a sayer and a source: added by name, found by name and key, renamed, deleted. */
public class NamedItemsLocalTest extends LocalDataTest {

    @Test
    public void categoryLifecycle() {
        Category added = new Category();
        added.setName("Wisdom");
        added.addNewElement(ctx, cloud, UID);
        // The key is read from the row found in the database, since the test takes it from the
        // stored copy, not the object passed to add.
        Category found = new Category().getByExactName(ctx, "Wisdom");
        String key = found.getPkey();
        assertEquals("Wisdom", new Category().getByIDS(ctx, new String[]{key}).get(0).getName());

        found.setName("Patience");
        found.updateElement(ctx, Category.TBName, cloud, key, found, UID);
        // The old name must no longer resolve, showing the rename replaced the row's name instead
        // of adding a second row.
        assertNull(new Category().getByExactName(ctx, "Wisdom"));
        assertEquals(key, new Category().getByExactName(ctx, "Patience").getPkey());

        found.deleteElement(ctx, Category.TBName, cloud, key, UID);
        assertTrue(new Category().getByIDS(ctx, new String[]{key}).isEmpty());
    }

    @Test
    public void sayerLifecycleAndOwnSayersApartFromBuiltIn() {
        HOSaid builtIn = new HOSaid();
        builtIn.setName("Ibn Khaldun");
        builtIn.setOrgid("7");
        // An orgid and a null user mark this as built-in; it is stored locally only.
        builtIn.addElementLocal(ctx, cloud, null);
        HOSaid added = new HOSaid();
        added.setName("My teacher");
        added.addNewElement(ctx, cloud, UID);
        HOSaid found = new HOSaid().getByExactName(ctx, "My teacher");
        String key = found.getPkey();
        assertEquals("My teacher", new HOSaid().getByIDS(ctx, new String[]{key}).get(0).getName());
        Listed written = new Listed();
        // Two sayers exist, yet code 0 must list one: the user's, matched by key below.
        new HOSaid().getAllElements(ctx, cloud, written, 0);
        assertEquals(1, written.items.length);
        assertEquals(key, ((HOSaid) written.items[0]).getPkey());

        found.setName("My father");
        found.updateElement(ctx, HOSaid.TBName, cloud, key, found, UID);
        assertEquals(key, new HOSaid().getByExactName(ctx, "My father").getPkey());

        found.deleteElement(ctx, HOSaid.TBName, cloud, key, UID);
        assertTrue(new HOSaid().getByIDS(ctx, new String[]{key}).isEmpty());
        // The count of 1 is the built-in sayer, so the delete removed only the user's row.
        assertEquals(1, new HOSaid().getCount(ctx));
    }

    @Test
    public void sourceLifecycle() {
        Source added = new Source();
        added.setName("Muqaddimah");
        added.addNewElement(ctx, cloud, UID);
        Source found = new Source().getByExactName(ctx, "Muqaddimah");
        String key = found.getPkey();
        assertEquals("Muqaddimah", new Source().getByIDS(ctx, new String[]{key}).get(0).getName());

        found.setName("Al-Muqaddimah");
        found.updateElement(ctx, Source.TBName, cloud, key, found, UID);
        // After the rename the source is checked through its key, since getAllSourcesWithKey is
        // the source lookup this test uses after an update.
        assertEquals("Al-Muqaddimah", new Source().getAllSourcesWithKey(ctx, key).get(0).getName());

        found.deleteElement(ctx, Source.TBName, cloud, key, UID);
        assertTrue(new Source().getAllSourcesWithKey(ctx, key).isEmpty());
    }
}
