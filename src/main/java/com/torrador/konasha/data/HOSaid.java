package com.torrador.konasha.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.HOSaidDao;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity(tableName = HOSaid.TBName)
public class HOSaid extends IFirebaseItem implements IBase, Serializable
{

    public static final String TBName = "hosaid";

    @PrimaryKey(autoGenerate = true)
    @NonNull
    int id;
    @ColumnInfo(name="name")
    String name;

    String pkey;
    @ColumnInfo(name="orgid")
    String orgid;

    /**
     * Inserts this row into Room only; nothing is written to the cloud.
     */
    @Override
    public void addElementLocal(Context ctx, DatabaseReference database, String userID)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        mySource.insertAll(this);
    }

    /**
     * Does nothing if a row with the same name already exists. The push key is taken before the
     * insert so the local row already stores it; the cloud then receives the row that getLastOne
     * returns rather than this object.
     */
    public void addNewElement(final Context ctx, final DatabaseReference database, final String userID)
    {
        if(getByExactName(ctx,this.getName())==null) {
            this.setPkey(database.child(userID).child(TBName).push().getKey());
            AppDatabase db = AppDatabase.getAppDatabase(ctx);
            HOSaidDao mySource = db.getHOSaidDao();
            mySource.insertAll(this);

            database.child(userID).child(TBName).child(this.getPkey()).setValue(mySource.getLastOne());
        }

    }


    /**
     * When the local table is empty and a user is signed in, reads that user's cloud list once,
     * stores any item whose pkey is not yet local and passes every cloud item to the callback;
     * when signed out, the callback is never called. Otherwise it answers from Room: mode 1 gives
     * getAll and any other mode gives getWrittinOnly.
     */
    @Override
    public void getAllElements(final Context ctx, final DatabaseReference database, final IFireBaseResponse iFireBaseResponse,final int mode) {

        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();

        if(mySource.getAll().toArray().length<=0) {
            final UserLoggingOperations userLoggingOperations = new UserLoggingOperations();
            if (userLoggingOperations.getUser() != null) {
                database.child(userLoggingOperations.getUser().getUid()).child(TBName).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        List<HOSaid> list = new ArrayList<>();
                        for (DataSnapshot itemSnapShot : dataSnapshot.getChildren()) {
                            HOSaid myItem = itemSnapShot.getValue(HOSaid.class);
                            // The push key is the node name, not a value inside it, so it is set
                            // from the snapshot key.
                            myItem.setPkey(itemSnapShot.getKey());
                            list.add(myItem);

                            AppDatabase db = AppDatabase.getAppDatabase(ctx);
                            HOSaidDao mySource = db.getHOSaidDao();
                            if (mySource.isKeyExist(myItem.getPkey()) <= 0) {
                                mySource.insertAll(myItem);
                            }
                        }
                        if (iFireBaseResponse != null) iFireBaseResponse.onGetData(list.toArray());
                        // Removing the listener after the first delivery makes this a one-time
                        // read, so later cloud changes do not insert rows again.
                        database.child(userLoggingOperations.getUser().getUid()).child(TBName).removeEventListener(this);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
            }
        }else
        {
            if(iFireBaseResponse!=null) {
                if (mode == 1)
                {
                    List<HOSaid> listAll = mySource.getAll();
                    Object[] arr = listAll.toArray();
                    iFireBaseResponse.onGetData(arr);
                }
                else
                {
                    List<HOSaid> listAll = mySource.getWrittinOnly();
                    Object[] arr = listAll.toArray();
                    iFireBaseResponse.onGetData(arr);
                }
            }
        }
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

    /**
     * The tableName argument is ignored and TBName is passed up instead; the local row is deleted
     * first, then the cloud node through the superclass, and then Account is told to delete an
     * element.
     */
    @Override
    public void deleteElement(final Context ctx, String tableName,final DatabaseReference database, final String key,String userID) {

        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        mySource.delete(this);

        super.deleteElement(ctx,HOSaid.TBName,database, key,userID);
        Account account = Account.getInstance(ctx);
        account.deleteElement(102);
    }

    /**
     * Room is updated by pkey with only the new name, so other fields changed in object reach only
     * the cloud write done by the superclass.
     */
    @Override
    public void updateElement(final Context ctx, String tableName, final DatabaseReference database, String key,Object object,String userID) {
        HOSaid hosaid = (HOSaid)object;
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        mySource.update(hosaid.getName(),hosaid.getPkey());
        super.updateElement(ctx,HOSaid.TBName, database, key, object,userID);
    }

    public List<HOSaid> getAllHosaids(Context ctx)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
       return mySource.getAll();
    }

    /**
     * Returns the rows that HOSaidDao.getByIDS matches for the given values.
     */
    public List<HOSaid> getByIDs(Context ctx, String[] arr)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        return mySource.getByIDS(arr);
    }

    public List<HOSaid> getByIDS(Context ctx, String[] arr)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        return mySource.getByIDS(arr);
    }

    public HOSaid getByExactName(Context ctx, String name)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        return mySource.getHosaidByName(name);
    }
    public List<HOSaid> findByText(Context ctx, String name)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        // Wrapping in % makes a substring pattern, for example "ab" becomes "%ab%", which matches
        // any name containing "ab".
        return mySource.getAllByName("%"+name+"%");
    }

    /**
     * For each name, removes the cloud copy of the first row of exactly that name, if it has a push
     * key, when a user is signed in, then deletes every local row with that name. When signed out,
     * only local rows are removed.
     */
    public void removeElementByName(final Context ctx, ArrayList<String> listNames)
    {
        FirebaseInstance mFirebaseInstance = FirebaseInstance.getInstance();
        DatabaseReference database = mFirebaseInstance.getReference();
        // The signed-in user is read once, before the loop, and used for every name.
        FirebaseUser user = new UserLoggingOperations().getUser();
        HOSaid hosaid;
        for(int i=0;i<listNames.size();i++)
        {
            if(user!=null){
                // getHosaidByName matches the whole name, as deleteByName below does.
                hosaid = AppDatabase.getAppDatabase(ctx).getHOSaidDao().getHosaidByName(listNames.get(i));
                if(hosaid!=null && hosaid.getPkey()!=null)
                    database.child(user.getUid()).child(TBName).child(hosaid.getPkey()).removeValue();
            }
            AppDatabase.getAppDatabase(ctx).getHOSaidDao().deleteByName(listNames.get(i));
        }
    }
    /**
     * Removes the cloud node of each row that getAllWithOrg returns, leaving the local rows in
     * place.
     */
    public void deleteOrgDataFromCloud(Context ctx, String userID, DatabaseReference database)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        List<HOSaid> list = mySource.getAllWithOrg();
        for(HOSaid b:list)
        {
            database.child(userID).child(HOSaid.TBName).child(b.getPkey()).removeValue();
        }
    }
    /**
     * Gives each row that getAllWithOutOrg returns a new push key, writes it to the cloud under
     * that key and saves the key locally, then removes the cloud copies of rows that have an
     * orgid.
     */
    public void uploadData(final Context ctx, final String userID, final DatabaseReference database)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        List<HOSaid> list = mySource.getAllWithOutOrg();
        for(HOSaid b:list)
        {
            b.setPkey(database.child(userID).child(HOSaid.TBName).push().getKey());
            database.child(userID).child(HOSaid.TBName).child(b.getPkey()).setValue(b);
            // Saving the new pkey locally lets later updates and deletes reach the node just
            // written.
            mySource.update(b);
        }
        deleteOrgDataFromCloud(ctx,userID,database);
    }
    public int getCount(Context ctx)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        return mySource.getCount();
    }
    public HOSaid getLastOne(Context ctx)
    {
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        HOSaidDao mySource = db.getHOSaidDao();
        return mySource.getLastOne();
    }


    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
    @Override
    public void getID()
    {
    }

}
