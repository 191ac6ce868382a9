/*
 * Declares the Room queries over the konasha table of notes. A note with isdeleted 0 is live and
 * one with 1 is in the trash, so most reads filter on that flag. Lookups by pkey, text, hosaid,
 * sourceID, orgID and tags use LIKE. With no % or _ in the argument, LIKE matches the whole value,
 * ignoring ASCII case; any % or _ it contains acts as a wildcard.
 */
package com.torrador.konasha.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torrador.konasha.data.Konasha;

import java.util.List;

/**
 * Room DAO for the konasha table (the notes). isdeleted 1 marks a note moved to the trash.
 */
@Dao
public abstract class KonashaDao implements BaseDao<Konasha> {

    /**
     * IGNORE skips a row whose insert would break a unique or key constraint instead of failing,
     * so the other rows of the same call still go in.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertAll(Konasha... konasha);

    @Query("DELETE FROM konasha WHERE pkey LIKE  :key")
    public abstract void deleteByKey(String key);

    /**
     * Every listed column is overwritten, so the caller passes the current value of each field it
     * leaves unchanged; a null string writes NULL. Room binds by parameter name, so key sitting
     * between delDate and bab in the Java list does not matter.
     */
    @Query("UPDATE konasha SET text = :text,sourceID=:sourceID,hosaid=:hosaid,occusion=:occusion,tags=:tags,isdeleted=:isDeleted,deldate=:delDate,bab=:bab,mojald_no=:mojaldNo,page_no=:pageNo,halqa_no=:halqaNo,tawqet=:tawqet WHERE pkey LIKE  :key")
    public abstract void update(String text, String sourceID, String hosaid, String occusion, String tags,
                                int isDeleted, long delDate, String key, String bab, String mojaldNo,
                                String pageNo, String halqaNo, String tawqet);

    @Query("DELETE FROM konasha")
    public abstract void deleteAll();

    @Query("DELETE FROM konasha")
    public abstract void deleteBySection();

    /**
     * Pass 0 for live notes or 1 for the trash; the newest createDate comes first.
     */
    @Query("SELECT * FROM konasha WHERE isdeleted =:isdeleted order by createDate desc")
    public abstract List<Konasha> getAllKonashat(int isdeleted);

    @Query("SELECT count(*) FROM konasha WHERE isdeleted =:isDeleted")
    public abstract int getCount(int isDeleted);

    /**
     * A live note matches when its tags match any one of the four patterns; passing one pattern
     * four times tests just that one.
     */
    @Query("SELECT * FROM konasha WHERE isdeleted =0 and (tags LIKE :tags1 or tags LIKE :tags2 or tags LIKE :tags3 or tags LIKE :tags4)")
    public abstract List<Konasha> getAllKonashatWithSpecificCategory(String tags1, String tags2, String tags3, String tags4);

    @Query("SELECT * FROM konasha WHERE hosaid LIKE :hosaid and isdeleted =0")
    public abstract List<Konasha> getAllKonashatWithSpecificHosaid(String hosaid);

    @Query("SELECT * FROM konasha WHERE isdeleted =0 and sourceID LIKE :sourceID")
    public abstract List<Konasha> getAllKonashatWithSpecificSource(String sourceID);

    /**
     * Returns every row, trashed ones included, in no set order.
     */
    @Query("SELECT * FROM konasha ")
    public abstract List<Konasha> getAllKonashatLocal();

    @Query("SELECT * FROM konasha WHERE text LIKE  :text")
    public abstract List<Konasha> findByText(String text);

    /**
     * Returns a count rather than a flag, so any value above 0 means the key is present.
     */
    @Query("SELECT COUNT(*) FROM konasha WHERE pkey LIKE  :key")
    public abstract int isKeyExist(String key);

    /**
     * Returns the row with the highest id, or null when the table is empty.
     */
    @Query("SELECT * FROM konasha ORDER BY id DESC LIMIT 1")
    public abstract Konasha getLastOne();

    @Query("SELECT * FROM konasha WHERE id =:id")
    public abstract Konasha getKonashaByID(int id);

    @Query("SELECT COUNT(*) FROM konasha")
    public abstract int getCount();

    @Query("SELECT * FROM konasha WHERE pkey LIKE  :key")
    public abstract Konasha getKonashaByKey(String key);

    /**
     * The int orgID is compared with LIKE; the result is null when no row matches.
     */
    @Query("SELECT * FROM konasha WHERE orgID LIKE  :orgID")
    public abstract Konasha isNewFromServer(int orgID);

    /**
     * Gives the raw tags value of each live note, one entry per note, so duplicates and nulls are
     * kept.
     */
    @Query("SELECT tags FROM konasha WHERE isdeleted =0")
    public abstract List<String> getTagsOfKonashas();

    @Query("SELECT hosaid FROM konasha WHERE isdeleted =0")
    public abstract List<String> getHosaidsOfKonashas();
}
