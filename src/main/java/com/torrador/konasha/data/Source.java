/*
 * Room entity for a named source, mirrored to Firebase under <uid>/source/<pushKey> with the same
 * local-first pattern as Konasha. A new entry gets a push key, is inserted locally, read back and
 * uploaded. Reads return the local table and fall back to one Firebase fetch, which fills it, only
 * when the table is empty. Lookups by ids, exact name and substring go straight to SourceDao, and
 * both id and pkey are kept out of the Firebase value.
 */
package com.torrador.konasha.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.SourceDao;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.sql.Array;
import java.util.ArrayList;
import java.util.List;

@Entity
public class Source extends IFirebaseItem implements IBase,Serializable {
    /**
     * Child node under each user's node in Firebase; it is also passed to the superclass update
     * and delete calls in place of their tableName argument.
     */
    public static final String TBName = "source";
    /**
     * Zero lets Room assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id = 0;
    private String pkey;
    private String name;

    public Source() {
    }
    @Override
    public void getID() {

    }
    /**
     * The push key is set before the insert so the local row carries it; the row read back by
     * getLastOne is what gets uploaded.
     */
    public void addNewElement(Context context, DatabaseReference firebaseDatabase, String UID) {
        DatabaseReference userRef = firebaseDatabase.child(UID);
        setPkey(userRef.child(TBName).push().getKey());

        AppDatabase.getAppDatabase(context).getSourceDao().insertAll(this);
        Source item = AppDatabase.getAppDatabase(context).getSourceDao().getLastOne();
        userRef.child(TBName).child(getPkey()).setValue(item);
    }
    @Override
    public void getAllElements(Context context, DatabaseReference firebaseDatabase, final IFireBaseResponse iFireBaseResponse,int deleted) {
        // All local sources, with no deleted filter.
        List<Source> sources = AppDatabase.getAppDatabase(context).getSourceDao().getAll();
        if(sources.toArray().length<=0) {
            UserLoggingOperations userLoggingOperations = new UserLoggingOperations();
            // With no signed-in user, the callback receives an empty array instead of waiting on
            // Firebase.
            if (userLoggingOperations.getUser() != null) {
                DatabaseReference userRef = firebaseDatabase.child(userLoggingOperations.getUser().getUid());
                // The listener removes itself after its first delivery, which makes this a
                // one-time read.
                userRef.child(TBName).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        List<Source> sources = new ArrayList<>();
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            Source source = data.getValue(Source.class);
                            // pkey is excluded from the stored value, so it is restored from the
                            // child key.
                            source.setPkey(data.getKey());
                            // Every child goes to the callback, but only keys missing locally are
                            // inserted, so a repeated fetch adds no duplicate rows.
                            sources.add(source);
                            SourceDao dao = AppDatabase.getAppDatabase(context).getSourceDao();
                            if (dao.isKeyExist(source.getPkey()) <= 0)
                                AppDatabase.getAppDatabase(context).getSourceDao().insertAll(source);
                        }
                        if (iFireBaseResponse != null)
                            iFireBaseResponse.onGetData(sources.toArray());
                        userRef.child(TBName).removeEventListener(this);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }else if (iFireBaseResponse != null)
                iFireBaseResponse.onGetData(new Array[0]);
        }else {
            // Local rows exist, so the table is queried again and its rows are passed to the
            // callback.
            if (iFireBaseResponse != null)
                iFireBaseResponse.onGetData(AppDatabase.getAppDatabase(context).getSourceDao().getAll().toArray());
        }

    }

    @Override
    public void addElementLocal(Context context, DatabaseReference firebaseDatabase, String UID) {
        AppDatabase.getAppDatabase(context).getSourceDao().insertAll(this);
    }

    @Override
    public void deleteElement(Context context, String tableName, DatabaseReference firebaseDatabase, String key, String userID) {
        // Deletes by this entity's primary key, not by the key argument.
        AppDatabase.getAppDatabase(context).getSourceDao().delete(this);
        // The Firebase child is removed by the key argument under TBName.
        super.deleteElement(context, TBName, firebaseDatabase, key, userID);
        Account account=Account.getInstance(context);
        account.deleteElement(104);
    }
    public List<Source> getByIDS(Context context,String[] ids) {
        return AppDatabase.getAppDatabase(context).getSourceDao().getByIds(ids);
    }
    public List<Source> getByIDSList(Context context,List<String> ids) {
        return AppDatabase.getAppDatabase(context).getSourceDao().getByIdsList(ids);
    }
    public Source getByExactName(Context context, String name) {
        return AppDatabase.getAppDatabase(context).getSourceDao().getSourceByName(name);
    }

    public List<Source> findByText(Context context,String text) {
        // Wrapping the text in % wildcards lets it, used as a LIKE pattern, match anywhere in the
        // name.
        return AppDatabase.getAppDatabase(context).getSourceDao().getAllByName("%"+text+"%");
    }

    @Exclude
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    @Exclude
    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Source> getAllSourcesWithKey(Context context, String id) {
        return AppDatabase.getAppDatabase(context).getSourceDao().getAllSourcesWithKey(id);
    }
    public List<Source> getAllSourcesWithName(Context context, String name) {
        return AppDatabase.getAppDatabase(context).getSourceDao().getAllSourcesWithName(name);
    }

    @Override
    public void updateElement(Context context, String tableName, DatabaseReference firebaseDatabase, String key, Object val, String userID) {
        // val must be a Source, or the cast throws ClassCastException.
        Source source=((Source) val);
        // Unlike Konasha, which passes selected fields, the whole entity goes to the DAO update.
        AppDatabase.getAppDatabase(context).getSourceDao().update(source);
        super.updateElement(context, TBName, firebaseDatabase, key, val, userID);
    }
}
