/*
 * Declares the Room queries over the hosaid table; Room generates their code. Most list queries
 * sort by name ascending, and the hosaid listener in FirebaseDataSync uses isKeyExist, insertAll,
 * update and deleteByKey to mirror cloud changes by pkey.
 */
package com.torrador.konasha.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.torrador.konasha.data.HOSaid;

import java.util.List;

/**
 * Room DAO for hosaid. Rows with a null orgid are kept apart from rows that have one.
 */
@Dao
public abstract class HOSaidDao implements BaseDao<HOSaid>{

    @Query("SELECT * FROM hosaid order by name ASC")
    public abstract List<HOSaid> getAll();

    @Query("SELECT * FROM hosaid where orgid is null order by name ASC")
    public abstract List<HOSaid> getAllWithOutOrg();

    @Query("SELECT * FROM hosaid where orgid is not null order by name ASC")
    public abstract List<HOSaid> getAllWithOrg();

    /**
     * Runs the same SQL as getAllWithOutOrg, so both return the same rows.
     */
    @Query("SELECT * FROM hosaid where orgid is null order by name ASC")
    public abstract List<HOSaid> getWrittinOnly();

    /**
     * Substring match: "al" matches "Salem"; SQLite's LIKE ignores ASCII case, and % or _ in the
     * argument still act as wildcards.
     */
    @Query("SELECT * FROM hosaid WHERE name LIKE '%' || :hosaid || '%' order by name ASC")
    public abstract List<HOSaid> getAllByName(String hosaid);

    @Query("SELECT * FROM hosaid WHERE pkey IN (:hosaidIDList) order by name ASC")
    public abstract List<HOSaid> getByIDS(String[] hosaidIDList);

    /**
     * Exact name match; Room returns null when no row matches.
     */
    @Query("SELECT * FROM hosaid WHERE name = :hosaid  order by name ASC limit 1")
    public abstract HOSaid getHosaidByName(String hosaid);

    @Query("Delete from hosaid")
    public abstract void deleteAll();

    /**
     * Changes only the name of rows whose pkey matches; no match changes nothing.
     */
    @Query("Update hosaid set name=:name where pkey=:pkey")
    public abstract void update(String name,String pkey);

    /**
     * Returns the row with the highest id, or null on an empty table.
     */
    @Query("select * from hosaid Order by id DESC limit 1")
    public abstract HOSaid getLastOne();

    @Query("select Count(0) from hosaid")
    public abstract int getCount();

    /**
     * Returns a count, not a boolean, so callers test it with <= 0.
     */
    @Query("select Count(0) from hosaid where pkey=:pkey")
    public abstract int isKeyExist(String pkey);

    @Query("DELETE FROM hosaid WHERE pkey = :pkey")
    public abstract void deleteByKey(String pkey);

    /**
     * Removes every row with exactly this name.
     */
    @Query("Delete from hosaid where name=:name")
    public abstract void deleteByName(String name);


    /**
     * Uses Room's default conflict strategy, abort, so a constraint clash throws.
     */
    @Insert
    public abstract void insertAll(HOSaid... hosaids) ;
}
