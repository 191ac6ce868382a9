package com.torrador.konasha.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.db.KonashaDao;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity
public class Konasha extends IFirebaseItem implements IBase,Serializable {
    /**
     * Name of the child node under each user's node that holds these records in Firebase; it is
     * also passed to the superclass update and delete calls in place of their tableName argument.
     */
    public static final String TBName = "fwaed";
    /**
     * Zero lets Room assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id = 0;
    private String pkey;
    private String text;
    private String hosaid;
    private long createDate;
    private String occusion;
    private String tags;
    /**
     * Soft-delete flag: the queries below read 0 as live records and 1 as records marked deleted.
     */
    private int isDeleted;
    private long delDate;
    private String bab;
    private String mojaldNo;
    private String pageNo;
    private String halqaNo;
    private String tawqet;
    @SerializedName("source")
    @Expose
    private String sourceID;
    /**
     * Used by isNewFromServer and getOrgKonasha to find a local row with the same value.
     */
    private int orgID;

    public Konasha() {
    }
    @Override
    public void getID() {

    }
    /**
     * Order matters: the push key is set before the local insert so the stored row carries it, and
     * the row read back with getLastOne is what gets uploaded, not this in-memory object.
     */
    public void addNewElement(Context context, DatabaseReference firebaseDatabase, String UID) {
        DatabaseReference userRef = firebaseDatabase.child(UID);
        // push().getKey() creates a unique child key on the client; nothing reaches Firebase until
        // setValue below.
        setPkey(userRef.child(TBName).push().getKey());

        AppDatabase.getAppDatabase(context).getKonashaDao().insertAll(this);
        Konasha item = AppDatabase.getAppDatabase(context).getKonashaDao().getLastOne();
        // Writes under UID/fwaed/pkey, the same path getAllElements later reads from.
        userRef.child(TBName).child(getPkey()).setValue(item);
    }
    @Override
    public void getAllElements(Context context, DatabaseReference firebaseDatabase, final IFireBaseResponse iFireBaseResponse,int deleted) {
        List<Konasha> konashas = AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashat(deleted);
        if(konashas.size()<=0) {
            UserLoggingOperations userLoggingOperations = new UserLoggingOperations();
            if (userLoggingOperations.getUser()!= null) {
                DatabaseReference userRef = firebaseDatabase.child(userLoggingOperations.getUser().getUid());
                // addValueEventListener delivers the current data and later changes; removing the
                // listener at the end of the first delivery turns this into a one-time read.
                userRef.child(TBName).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            List<Konasha> konashas = new ArrayList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                // getValue rebuilds the record from the child's fields; because
                                // pkey is excluded from the stored value, it is restored from the
                                // child key on the next line.
                                Konasha konasha = data.getValue(Konasha.class);
                                konasha.setPkey(data.getKey());
                                // Records marked deleted are still copied into the local table but
                                // are not passed to the callback.
                                if(konasha.getIsDeleted()==0)
                                    konashas.add(konasha);
                                KonashaDao dao = AppDatabase.getAppDatabase(context).getKonashaDao();
                                // A result of 0 or less means no local row has this pkey, so each
                                // Firebase record is inserted at most once even if it is fetched
                                // again.
                                if (dao.isKeyExist(konasha.getPkey()) <= 0)
                                    AppDatabase.getAppDatabase(context).getKonashaDao().insertAll(konasha);
                            }
                            if (iFireBaseResponse != null)
                                iFireBaseResponse.onGetData(konashas.toArray());
                            userRef.child(TBName).removeEventListener(this);
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        }else {
            // Local rows exist, so Firebase is not consulted.
            if (iFireBaseResponse != null)
                iFireBaseResponse.onGetData(konashas.toArray());
        }

    }

    /**
     * Turns an offer into a stored record. Hosaid and tag names are resolved to pkeys first,
     * creating any that are missing, so the saved fields hold keys rather than names. createDate
     * is the current time in epoch milliseconds.
     */
    public void addFromOffer(Context context,KonashaOffer konashaOffer){
        String hosaidKeys=addHosaid(konashaOffer.getHosaid(),context);
        String tags=addClassifications(konashaOffer.getTags(),context);
        setTags(konashaOffer.getCategory());
        setIsDeleted(0);
        setOccusion(konashaOffer.getOccusion());
        setText(konashaOffer.getText());
        setCreateDate(new Date().getTime());
        setHosaid(hosaidKeys);
        setTags(tags);

        // Needs a signed-in user, since getUser().getUid() is called here without a null check.
        addNewElement(context,FirebaseInstance.getInstance().getReference(),new UserLoggingOperations().getUser().getUid());
    }
    // Adds the categories that don't exist yet and returns the keys of all of them joined by commas.
    private String addClassifications(String[] categories, Context context){if(categories!=null){
        StringBuilder strResult=new StringBuilder();
        Category category = new Category();
        for (int i = 0; i < categories.length; i++) {
            // A match needs a non-null stored row whose name is not blank and equals the input
            // exactly, including case.
            Category stored = category.getByExactName(context,categories[i]);
            boolean exists = (stored != null) && (!stored.getName().trim().isEmpty()) && (stored.getName().equals(categories[i]));
            if (!exists) {
                category.setName(categories[i]);
                // When signed in, a new category goes to the local table and to Firebase;
                // otherwise it is stored only locally.
                if (new UserLoggingOperations().getUser() != null)
                    category.addNewElement(context, FirebaseInstance.getInstance().getReference(),
                            new UserLoggingOperations().getUser().getUid());
                else
                    category.addElementLocal(context, FirebaseInstance.getInstance().getReference(),
                            null);
                // Reading back the last inserted row gives the new pkey. The same object, whose id
                // stays 0, is then reused for the next name.
                stored = category.getLastOne(context);
            }
            // Example: for {"a","b"}, where a exists with pkey k1 and b is created with pkey k2,
            // the builder ends up holding "k1,k2,".
            strResult.append(stored.getPkey());
            strResult.append(",");
        }
        // The regex removes only the final trailing comma, giving "k1,k2"; an empty array gives
        // "".
        return strResult.toString().replaceAll(",$","");
    }else
        return "";
    }

    // Adds the hosaids that don't exist yet and returns the keys of all of them joined by commas.
    private String addHosaid(String[] hosaids, Context context) {
        StringBuilder strResult=new StringBuilder();
        // Follows the same steps as addClassifications for HOSaid rows: one reused object, an
        // exact-name match, and new rows read back with getLastOne.
        HOSaid hosaid = new HOSaid();
        for (int i = 0; i < hosaids.length; i++) {
            HOSaid stored = hosaid.getByExactName(context,hosaids[i]);
            boolean exists = (stored != null) && (!stored.getName().trim().isEmpty()) && (stored.getName().equals(hosaids[i]));
            if (!exists) {
                hosaid.setName(hosaids[i]);
                if (new UserLoggingOperations().getUser() != null)
                    hosaid.addNewElement(context, FirebaseInstance.getInstance().getReference(),
                            new UserLoggingOperations().getUser().getUid());
                else
                    hosaid.addElementLocal(context, FirebaseInstance.getInstance().getReference(),
                            null);
                // getLastOne supplies the pkey of the row just added, which is appended below.
                stored = hosaid.getLastOne(context);
            }
            strResult.append(stored.getPkey());
            strResult.append(",");
        }
        // With an empty array the loop never runs and the result is "".
        return strResult.toString().replaceAll(",$","");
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHosaid() {
        return hosaid;
    }

    public void setHosaid(String hosaid) {
        this.hosaid = hosaid;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getOccusion() {
        return occusion;
    }

    public void setOccusion(String occusion) {
        this.occusion = occusion;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getDelDate() {
        return delDate;
    }

    public void setDelDate(long delDate) {
        this.delDate = delDate;
    }


    public String getBab() {
        return bab;
    }

    public void setBab(String bab) {
        this.bab = bab;
    }

    public String getMojaldNo() {
        return mojaldNo;
    }

    public void setMojaldNo(String mojaldNo) {
        this.mojaldNo = mojaldNo;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getHalqaNo() {
        return halqaNo;
    }

    public void setHalqaNo(String halqaNo) {
        this.halqaNo = halqaNo;
    }

    public String getTawqet() {
        return tawqet;
    }

    public void setTawqet(String tawqet) {
        this.tawqet = tawqet;
    }
    public List<Konasha> findByText(Context context,String text) {
        // Wrapping the text in % wildcards lets it, used as a LIKE pattern, match anywhere in the
        // field.
        return AppDatabase.getAppDatabase(context).getKonashaDao().findByText("%"+text+"%");
    }
    public Konasha loadKonashaByID(Context context, int id) {
        return AppDatabase.getAppDatabase(context).getKonashaDao().getKonashaByID(id);
    }
    public Konasha loadKonashaByKey(Context context, String key) {
        return AppDatabase.getAppDatabase(context).getKonashaDao().getKonashaByKey(key);
    }

    /**
     * Each tags value written by addFromOffer is a comma-joined list of category pkeys.
     */
    public List<String> getTagsOfAll(Context context) {
        return AppDatabase.getAppDatabase(context).getKonashaDao().getTagsOfKonashas();
    }

    /**
     * Each hosaid value written by addFromOffer is a comma-joined list of hosaid pkeys.
     */
    public List<String> getHosaidsOfAll(Context context) {
        return AppDatabase.getAppDatabase(context).getKonashaDao().getHosaidsOfKonashas();
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public List<Konasha> getAllKonashatWithSource(Context context, String sourceID) {
        return AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashatWithSpecificSource(sourceID);
    }
    public List<Konasha> getAllKonashatWithHosaidCategory(Context context, String hosaidCategory) {
        return AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashatWithSpecificHosaid(hosaidCategory);
    }
    public List<Konasha> getAllKonashatWithSpecificCategory(Context context, String category, String source, String hosaid, String occusion) {
        return AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashatWithSpecificCategory(category,source,hosaid,occusion);
    }

    public List<Konasha> getAllKonashatLocal(Context context) {
        // Flag 0 selects records not marked deleted.
        return AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashat(0);
    }

    public List<Konasha> getAllKonashatMarkedAsDeleted(Context context) {
        // Flag 1 selects records marked deleted.
        return AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashat(1);
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public boolean isNewFromServer(Context context){
        // True when no local row matches this record's orgID.
        Konasha konasha=AppDatabase.getAppDatabase(context).getKonashaDao().isNewFromServer(getOrgID());
        return (konasha==null);
    }

    public Konasha getOrgKonasha(Context context){
        // Same orgID lookup as isNewFromServer; it returns the matching row, or null when
        // isNewFromServer would return true.
        return AppDatabase.getAppDatabase(context).getKonashaDao().isNewFromServer(getOrgID());
    }
    @Override
    public void updateElement(Context context, String tableName, DatabaseReference firebaseDatabase, String key, Object val, String userID) {
        // val must be a Konasha, or the cast throws ClassCastException.
        Konasha konasha=((Konasha) val);
        // The pkey of val is passed along with the edited fields; createDate and orgID are not
        // among the values passed.
        AppDatabase.getAppDatabase(context).getKonashaDao().update(konasha.getText(),konasha.getSourceID(),konasha.getHosaid()
                ,konasha.getOccusion(),konasha.getTags(),konasha.getIsDeleted(),konasha.getDelDate(),konasha.getPkey()
        ,konasha.getBab(),konasha.getMojaldNo(),konasha.getPageNo(),konasha.getHalqaNo(),konasha.getTawqet());
        // TBName is passed in place of the tableName parameter.
        super.updateElement(context, TBName, firebaseDatabase, key, val, userID);
    }

    /**
     * Every row returned by getAllKonashatLocal gets a fresh push key and is uploaded. The local
     * row, matched by its id, then takes that new key.
     */
    public void uploadData(Context context,String uid, DatabaseReference firebaseDatabase) {
        List<Konasha> list=AppDatabase.getAppDatabase(context).getKonashaDao().getAllKonashatLocal();
        for (Konasha item:list) {
            DatabaseReference userRef = firebaseDatabase.child(uid);
            // Each call assigns a fresh key, replacing any pkey the row already had.
            item.setPkey(userRef.child(TBName).push().getKey());

            // setValue only queues the write, so the local update that follows does not wait for
            // the server.
            userRef.child(TBName).child(item.getPkey()).setValue(item);
            AppDatabase.getAppDatabase(context).getKonashaDao().update(item);
        }
    }

    @Override
    public void deleteElement(Context context, String tableName, DatabaseReference firebaseDatabase, String key, String userID) {
        // The local row is removed by the key argument, then the Firebase child is removed through
        // the superclass under TBName.
        AppDatabase.getAppDatabase(context).getKonashaDao().deleteByKey(key);
        super.deleteElement(context, TBName, firebaseDatabase, key, userID);
        // Once both deletes are done, the Account instance for this context receives
        // deleteElement(101).
        Account account=Account.getInstance(context);
        account.deleteElement(101);
    }
}
