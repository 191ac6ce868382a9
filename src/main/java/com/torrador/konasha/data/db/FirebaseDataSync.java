/*
 * Keeps the signed-in user's Firebase Realtime Database data mirrored into the local Room
 * database. getInstance stores a Context, and registerDataSyncing then stores a change callback,
 * syncs the profile and attaches one ChildEventListener to each of five nodes under the user's
 * uid: category, fwaed, hosaid, source and article. Every listener writes the event into its DAO:
 * it inserts on add when the key is absent, updates on change and deletes on remove. It then
 * reports the entity class name to the shared iDataChange field. getInstance must be called before
 * registerDataSyncing, because the DAOs are opened through the stored context.
 */
package com.torrador.konasha.data.db;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrador.konasha.data.Article;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.GeneralProfile;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IDataChange;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

/**
 * Single shared instance; every listener reads iDataChange when an event fires, so the callback
 * registered last receives events from all listeners attached so far.
 */
public class FirebaseDataSync {

    private static FirebaseDataSync instance;
    private IDataChange iDataChange;
    /**
     * Static, so the lazily created instance and all listeners use one context, the one set by the
     * first getInstance call.
     */
    static Context fContext;

    /**
     * The instance and context are set together only on the first call; a context passed on any
     * later call is ignored.
     */
    public static FirebaseDataSync getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseDataSync();
            fContext = context;

        }
        return instance;
    }

    /**
     * Each call attaches five new listeners and removes none, so calling it twice makes each
     * change arrive twice.
     */
    public void registerDataSyncing(IDataChange iDataChange)
    {
        this.iDataChange=iDataChange;
        // With no signed-in user nothing is attached, though the callback is still stored; the
        // sync methods below call getUser().getUid() again and rely on this check.
        if (new UserLoggingOperations().getUser() != null) {
            //Sync all user data
            GeneralProfile generalProfile = new GeneralProfile();
            // The profile sync gets the root reference, the uid and the context; what it reads and
            // writes is decided inside GeneralProfile.
            generalProfile.syncData(FirebaseInstance.getInstance().getReference(), new UserLoggingOperations().getUser().getUid() , fContext);
            syncCategoryData();
            syncKonashaData();
            syncHosaidData();
            syncSourceData();
            syncMolakhasData();
        }
    }

    /**
     * Mirrors the user's source node into the Source table, matching rows on pkey.
     */
    private void syncSourceData() {

        DatabaseReference mFirebaseDatabase = FirebaseInstance.getInstance().getReference();
        UserLoggingOperations userLoggingOperations = new UserLoggingOperations();

        SourceDao sourceDao = AppDatabase.getAppDatabase(fContext).getSourceDao();

        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Source source = dataSnapshot.getValue(Source.class);
                // The snapshot key, not any stored field, becomes pkey, and every DAO call below
                // matches on it.
                source.setPkey(dataSnapshot.getKey());

                // Firebase fires onChildAdded for every existing child when a listener attaches,
                // so this key check keeps a re-attach from inserting duplicates; a count of 1 or
                // more skips the insert but still notifies.
                int sCount = sourceDao.isKeyExist(source.getPkey());
                if (sCount <= 0)
                    sourceDao.insertAll(source);

                if (iDataChange != null) {
                    iDataChange.onDataChange(Source.class.getName());
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Source source = dataSnapshot.getValue(Source.class);
                source.setPkey(dataSnapshot.getKey());
                // Whole-entity update through the DAO, unlike the category and hosaid listeners
                // which only rewrite the name; the cloud keeps no id, so the local row's is taken.
                for (Source local : sourceDao.getAllSourcesWithKey(source.getPkey()))
                    source.setId(local.getId());
                // If no local row has this key, the id stays as deserialized; if several do, the
                // id of the last one returned is used.
                sourceDao.update(source);
                if (iDataChange != null) {
                    iDataChange.onDataChange(Source.class.getName());
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Source source = dataSnapshot.getValue(Source.class);
                source.setPkey(dataSnapshot.getKey());
                // Deletion needs only the key, so just the snapshot key of the removed child is
                // used.
                sourceDao.deleteByKey(source.getPkey());
                if (iDataChange != null) {
                    iDataChange.onDataChange(Source.class.getName());
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        DatabaseReference reference = mFirebaseDatabase.child(userLoggingOperations.getUser().getUid()).child("source");
        // Firebase delivers these callbacks on the main thread by default, so the DAO calls above
        // run there as well.
        reference.addChildEventListener(childEventListener);
    }

    /**
     * Mirrors the hosaid node into the hosaid table; it follows the same pattern as the source
     * sync, apart from the insert filter and the name-only update.
     */
    private void syncHosaidData() {
        DatabaseReference mFirebaseDatabase = FirebaseInstance.getInstance().getReference();
        UserLoggingOperations userLoggingOperations = new UserLoggingOperations();

        HOSaidDao hoSaidDao = AppDatabase.getAppDatabase(fContext).getHOSaidDao();

        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                HOSaid hoSaid = dataSnapshot.getValue(HOSaid.class);
                hoSaid.setPkey(dataSnapshot.getKey());

                int hCount = hoSaidDao.isKeyExist(hoSaid.getPkey());
                // Only rows with a null orgid come in from the cloud: a new child with orgid set,
                // or one whose key is already stored, is skipped, but the callback still fires.
                if (hCount <= 0 && hoSaid.getOrgid() == null)
                    hoSaidDao.insertAll(hoSaid);

                if (iDataChange != null) {
                    iDataChange.onDataChange(HOSaid.class.getName());
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                HOSaid hoSaid = dataSnapshot.getValue(HOSaid.class);
                hoSaid.setPkey(dataSnapshot.getKey());
                // Only the name column is rewritten, matched by pkey; a child skipped at insert
                // has no local row, so this updates nothing.
                hoSaidDao.update(hoSaid.getName(), hoSaid.getPkey());
                if (iDataChange != null) {
                    iDataChange.onDataChange(HOSaid.class.getName());
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                HOSaid hoSaid = dataSnapshot.getValue(HOSaid.class);
                hoSaid.setPkey(dataSnapshot.getKey());
                hoSaidDao.deleteByKey(hoSaid.getPkey());
                if (iDataChange != null) {
                    iDataChange.onDataChange(HOSaid.class.getName());
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        DatabaseReference reference = mFirebaseDatabase.child(userLoggingOperations.getUser().getUid()).child("hosaid");
        reference.addChildEventListener(childEventListener);
    }

    /**
     * Mirrors the category node into the category table, with the same rules as the hosaid sync.
     */
    private void syncCategoryData() {
        DatabaseReference mFirebaseDatabase = FirebaseInstance.getInstance().getReference();
        UserLoggingOperations userLoggingOperations = new UserLoggingOperations();

        CategoryDao categoryDao = AppDatabase.getAppDatabase(fContext).getCategoryDao();

        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Category category = dataSnapshot.getValue(Category.class);
                category.setPkey(dataSnapshot.getKey());

                int cCount = categoryDao.isKeyExist(category.getPkey());
                // Example: a new child with key k1 and orgid null is inserted once; if it arrives
                // again, the count is 1 and the insert is skipped.
                if (cCount <= 0 && category.getOrgid() == null)
                    categoryDao.insertAll(category);

                if (iDataChange != null) {
                    iDataChange.onDataChange(Category.class.getName());
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Category category = dataSnapshot.getValue(Category.class);
                category.setPkey(dataSnapshot.getKey());
                // Like the hosaid handler, only the name is rewritten; any other field changed in
                // the cloud keeps its local value.
                categoryDao.update(category.getName(), category.getPkey());
                if (iDataChange != null) {
                    iDataChange.onDataChange(Category.class.getName());
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Category category = dataSnapshot.getValue(Category.class);
                category.setPkey(dataSnapshot.getKey());
                categoryDao.deleteByKey(category.getPkey());
                if (iDataChange != null) {
                    iDataChange.onDataChange(Category.class.getName());
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        DatabaseReference reference = mFirebaseDatabase.child(userLoggingOperations.getUser().getUid()).child("category");
        reference.addChildEventListener(childEventListener);
    }

    /**
     * Mirrors the fwaed node into the Konasha table; its add handler alone catches exceptions.
     */
    private void syncKonashaData() {
        DatabaseReference mFirebaseDatabase = FirebaseInstance.getInstance().getReference();
        UserLoggingOperations userLoggingOperations = new UserLoggingOperations();

        KonashaDao konashaDao = AppDatabase.getAppDatabase(fContext).getKonashaDao();
        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Any exception in reading or inserting, such as a null value from getValue, is
                // only printed, and the callback is then not notified.
                try {

                    Konasha konasha = dataSnapshot.getValue(Konasha.class);


                    konasha.setPkey(dataSnapshot.getKey());

                    int kCount = konashaDao.isKeyExist(konasha.getPkey());
                    if (kCount <= 0)
                        konashaDao.insertAll(konasha);

                    if (iDataChange != null) {
                        iDataChange.onDataChange(Konasha.class.getName());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Konasha konasha = dataSnapshot.getValue(Konasha.class);

                konasha.setPkey(dataSnapshot.getKey());

                // The arguments are positional, so their order must match the DAO method's
                // parameter list; pkey is eighth and is the value the row is found by.
                konashaDao.update(konasha.getText(),
                        konasha.getSourceID(),
                        konasha.getHosaid(),
                        konasha.getOccusion(),
                        konasha.getTags(),
                        konasha.getIsDeleted(),
                        konasha.getDelDate(),
                        konasha.getPkey(),
                        konasha.getBab(),
                        konasha.getMojaldNo(),
                        konasha.getPageNo(),
                        konasha.getHalqaNo(),
                        konasha.getTawqet()
                );
                if (iDataChange != null) {
                    iDataChange.onDataChange(Konasha.class.getName());
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Konasha konasha = dataSnapshot.getValue(Konasha.class);
                konasha.setPkey(dataSnapshot.getKey());
                konashaDao.deleteByKey(konasha.getPkey());
                if (iDataChange != null) {
                    iDataChange.onDataChange(Konasha.class.getName());
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Log.d("", "");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("", "");
            }
        };

        // Konasha rows are stored under the node named fwaed, not under a node named after the
        // class.
        DatabaseReference reference = mFirebaseDatabase.child(userLoggingOperations.getUser().getUid()).child("fwaed");
        reference.addChildEventListener(childEventListener);

    }

    /**
     * Mirrors the user's article node into the Article table.
     */
    private void syncMolakhasData() {
        DatabaseReference mFirebaseDatabase = FirebaseInstance.getInstance().getReference();
        UserLoggingOperations userLoggingOperations = new UserLoggingOperations();

        ArticleDao articleDao = AppDatabase.getAppDatabase(fContext).getArticleDao();

        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Article article = dataSnapshot.getValue(Article.class);
                article.setPkey(dataSnapshot.getKey());

                int aCount = articleDao.isKeyExist(article.getPkey());
                if (aCount <= 0)
                    articleDao.insertAll(article);

                if (iDataChange != null) {
                    iDataChange.onDataChange(Article.class.getName());
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Article article = dataSnapshot.getValue(Article.class);
                article.setPkey(dataSnapshot.getKey());
                // The whole entity is handed to the DAO, as with sources, but no local id is
                // copied onto it first.
                articleDao.update(article);
                if (iDataChange != null) {
                    iDataChange.onDataChange(Article.class.getName());
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Article article = dataSnapshot.getValue(Article.class);
                article.setPkey(dataSnapshot.getKey());
                // The whole deserialized entity is passed to delete instead of the key used by the
                // other removal handlers.
                articleDao.delete(article);
                if (iDataChange != null) {
                    iDataChange.onDataChange(Article.class.getName());
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        DatabaseReference reference = mFirebaseDatabase.child(userLoggingOperations.getUser().getUid()).child("article");
        reference.addChildEventListener(childEventListener);
    }

}
