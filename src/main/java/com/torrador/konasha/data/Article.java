/*
 * Stores a text article of one of two types in the local "article" Room table and in the user's
 * "article" node in Firebase. A new article gets a Firebase push key and a creation time and is
 * then written to both stores, while update and delete act on both by that key. getAllElements
 * serves articles of the requested type from Room; when none exist locally, it reads them once
 * from Firebase and caches them.
 */
package com.torrador.konasha.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.ArticleDao;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.fragment.search.ISearch;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Entity(tableName = "article")
public class Article extends IFirebaseItem implements IBase, Serializable {
    /**
     * Used both as the Room table name and as the Firebase child name.
     */
    public static final String TBName = "article";


    /**
     * Local row id; its getter is excluded from Firebase, so the id never goes to Firebase.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    String text;
    @ColumnInfo(name = "srcId")
    String sourceID;
    /**
     * Firebase push key; it is excluded from the upload because it is the node's own key, and it
     * is restored from the snapshot key on reads.
     */
    String pkey;
    long createDate;


    /**
     * Stored values of type; getAllElements maps ISearch.Molakhast to Molakhasat and any other
     * type code to Moragat.
     */
    public static final String Molakhasat = "Molakhas",
            Moragat = "Marga";
    String type;


    public void addNewElement(Context aContext, DatabaseReference rt, String user_id) {
        // The key is created before the insert, so the Room row and the Firebase node share it.
        setPkey(rt.child(user_id).child(TBName).push().getKey());
        setCreateDate(Calendar.getInstance().getTimeInMillis());
        AppDatabase.getAppDatabase(aContext).getArticleDao().insertAll(this);
        rt.child(user_id).child(TBName).child(getPkey()).setValue(this);

    }


    public Article getByKey(Context aContext, String key) {

        return AppDatabase.getAppDatabase(aContext).getArticleDao().getByKey(key);
    }

    /**
     * A signed-in user and a set pkey are needed, because both form the Firebase path.
     */
    public void delete(Context aContext) {
            AppDatabase.getAppDatabase(aContext).getArticleDao().delete(this);
            FirebaseInstance.getInstance().getReference()
                    .child(new UserLoggingOperations().getUser().getUid())
                    .child(TBName)
                    .child(getPkey())
                    .removeValue();

    }

    public void update(Context aContext) {
        AppDatabase.getAppDatabase(aContext).getArticleDao().update(this);
        FirebaseInstance.getInstance().getReference()
                .child(new UserLoggingOperations().getUser().getUid())
                .child(TBName)
                .child(getPkey())
                .setValue(this);
    }

    @Override
    public void getAllElements(final Context context, final DatabaseReference rt, final IFireBaseResponse iFireBaseResponse, int type) {

        String _type;
        if (type == ISearch.Molakhast) _type = Molakhasat;
        else _type = Moragat;
        // The query runs here only to check for rows; the callback receives a second run of the
        // same query.
        Object[] items = AppDatabase.getAppDatabase(context).getArticleDao().getAll(_type).toArray();
        // Local rows win; Firebase is read only when no local row of this type exists, and that
        // read caches all articles and returns those of this type.
        if (items.length > 0) {
            if (iFireBaseResponse != null)
                iFireBaseResponse.onGetData(AppDatabase.getAppDatabase(context).getArticleDao().getAll(_type).toArray());
        } else {
            UserLoggingOperations userLoggingOperations = new UserLoggingOperations();
            if (userLoggingOperations.getUser() != null)
                rt.child(userLoggingOperations.getUser().getUid())
                        .child(TBName)
                        .addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                List<Object> articles = new ArrayList<>();

                                for (DataSnapshot dss : dataSnapshot.getChildren()) {
                                    Article article = dss.getValue(Article.class);
                                    article.setPkey(dss.getKey());
                                    // Every type is cached but only the requested one is returned;
                                    // a node with two Molakhas and one Marga returns two for a
                                    // Molakhast request and inserts all three if their keys are
                                    // absent.
                                    if (_type.equals(article.getType()))
                                        articles.add(article);
                                    ArticleDao articleDao = AppDatabase.getAppDatabase(context).getArticleDao();
                                    // The key check keeps repeated loads from adding duplicate
                                    // rows.
                                    if (articleDao.isKeyExist(article.getPkey()) <= 0)
                                        articleDao.insertAll(article);

                                }
                                if (iFireBaseResponse != null)
                                    iFireBaseResponse.onGetData(articles.toArray());
                                rt.child(userLoggingOperations.getUser().getUid())
                                        .child(TBName)
                                        .removeEventListener(this);
                                //clear listener
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
        }

    }


    @Exclude
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    @Exclude
    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    @Exclude
    public void getID() {

    }
}
