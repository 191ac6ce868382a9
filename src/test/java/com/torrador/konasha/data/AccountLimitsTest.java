/*
 * Checks that plan limits read from the Packages setting make Account refuse a kind of item
 * already at its limit while accepting a kind still under it.
 */
package com.torrador.konasha.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrador.konasha.data.prefs.SharedPrefsData;

import org.junit.Test;

public class AccountLimitsTest extends LocalDataTest {

    @Test
    public void freePlanRefusesAnItemPastItsLimit() {
        // Every limit is 1, so a single stored item fills its kind.
        SharedPrefsData.getInstance(ctx).changeSetting("Packages",
                "{\"free\":{\"max_konashas_written\":1,\"max_tags_written\":1,\"max_writers_written\":1}}");
        Category category = new Category();
        category.setName("Wisdom");
        // Stored locally without a user, this one category is what makes code 103 refuse.
        category.addElementLocal(ctx, cloud, null);

        Account account = Account.getInstance(ctx);
        assertFalse(account.addElement(103, 0)); // a second category
        assertTrue(account.addElement(102, 0));  // a first sayer
    }
}
