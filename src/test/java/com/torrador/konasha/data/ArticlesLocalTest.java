/*
 * Stores articles through addNewElement and reads them back, checking that listing codes keep
 * article types apart. It also checks that a copy shaped like a cloud read, with id 0 and only its
 * key set, still updates and deletes the stored row.
 */
package com.torrador.konasha.data;

import static org.junit.Assert.assertEquals;

import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.ArticleDao;

import org.junit.Test;

public class ArticlesLocalTest extends LocalDataTest {

    /**
     * Every article gets source src1 and user UID; the returned object carries the key that the
     * add assigns, which the second test reads.
     */
    private Article addArticle(String type, String text) {
        Article article = new Article();
        article.setType(type);
        article.setText(text);
        article.setSourceID("src1");
        article.addNewElement(ctx, cloud, UID);
        return article;
    }

    /**
     * items stays null if the listing never calls onGetData with an array, so a listing that fails
     * to answer shows up as a NullPointerException at .length.
     */
    private Object[] listed(int code) {
        Listed listed = new Listed();
        new Article().getAllElements(ctx, cloud, listed, code);
        return listed.items;
    }

    @Test
    public void summariesAndReviewsAreListedApart() {
        addArticle(Article.Molakhasat, "A summary");
        addArticle(Article.Moragat, "A review");

        // Code 89 must yield only the Molakhasat article and code 90 only the Moragat one, each
        // despite both rows being stored.
        Object[] summaries = listed(89);
        assertEquals(1, summaries.length);
        assertEquals("A summary", ((Article) summaries[0]).getText());
        assertEquals("src1", ((Article) summaries[0]).getSourceID());
        Object[] reviews = listed(90);
        assertEquals(1, reviews.length);
        assertEquals("A review", ((Article) reviews[0]).getText());
    }

    @Test
    public void cloudCopyWithoutLocalIdUpdatesAndDeletesByKey() {
        String key = addArticle(Article.Molakhasat, "A summary").getPkey();
        ArticleDao dao = AppDatabase.getAppDatabase(ctx).getArticleDao();
        Article fromCloud = new Article(); // as FirebaseDataSync reads it: id 0, key set
        fromCloud.setPkey(key);
        fromCloud.setType(Article.Molakhasat);
        fromCloud.setText("A changed summary");

        // The row was stored with its own local id, so this update and the delete after it can
        // only hit it by key; the final 0 from isKeyExist shows the row is gone.
        dao.update(fromCloud);
        assertEquals("A changed summary", new Article().getByKey(ctx, key).getText());
        dao.delete(fromCloud);
        assertEquals(0, dao.isKeyExist(key));
    }
}
