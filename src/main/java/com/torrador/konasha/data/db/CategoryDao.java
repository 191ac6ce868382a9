/*
 * Declares the category queries that Room implements, on top of the inserts, delete and update
 * inherited from BaseDao; every list query sorts by name ascending.
 */
package com.torrador.konasha.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.torrador.konasha.data.Category;

import java.util.List;

/**
 * Room DAO for category. Rows with a null orgid are the user's own; rows with one are built in.
 */
@Dao
public abstract class CategoryDao implements BaseDao<Category> {

    @Query("SELECT * FROM category order by name ASC")
    public abstract List<Category> getAll();

    @Query("SELECT * FROM category where orgid is null order by name ASC")
    public abstract List<Category> getAllWithOutOrg();

    @Query("SELECT * FROM category where orgid is not null order by name ASC")
    public abstract List<Category> getAllWithOrg();

    /**
     * Selects the same rows as getAllWithOutOrg.
     */
    @Query("SELECT * FROM category where orgid is null order by name ASC")
    public abstract List<Category> getWrittinOnly();

    /**
     * The caller supplies the LIKE wildcards.
     */
    @Query("SELECT * FROM category WHERE name LIKE :name order by name ASC")
    public abstract List<Category> getAllByName(String name);

    /**
     * Rows whose pkey is in the array; a pkey with no row is skipped rather than reported.
     */
    @Query("SELECT * FROM category WHERE pkey IN (:pkeys) order by name ASC")
    public abstract List<Category> getByIDS(String[] pkeys);

    @Query("SELECT * FROM category WHERE name = :name limit 1")
    public abstract Category getCategoryByName(String name);

    @Query("DELETE FROM category")
    public abstract void deleteAll();

    /**
     * Renames every row that has this pkey; when none has it, nothing changes and no error is
     * raised.
     */
    @Query("UPDATE category set name=:name where pkey=:pkey")
    public abstract void update(String name, String pkey);

    /**
     * The row with the highest local id, or null on an empty table.
     */
    @Query("SELECT * FROM category Order by id DESC limit 1")
    public abstract Category getLastOne();

    @Query("SELECT Count(0) FROM category")
    public abstract int getCount();

    /**
     * Returns a row count, not a flag: 0 means the pkey is absent.
     */
    @Query("SELECT Count(0) FROM category where pkey=:pkey")
    public abstract int isKeyExist(String pkey);

    @Query("DELETE FROM category WHERE pkey = :pkey")
    public abstract void deleteByKey(String pkey);

    /**
     * Unlike the BaseDao inserts, this returns no row ids.
     */
    @Insert
    public abstract void insertAll(Category... categories);
}
