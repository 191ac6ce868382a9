/*
 * Declares the queries over the source table, which SourceDao_Impl implements. The list queries
 * sort by name, and both count queries return a number rather than a flag.
 */
package com.torrador.konasha.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.torrador.konasha.data.Source;

import java.util.List;

/**
 * Room DAO for source. Notes name their source by its pkey.
 */
@Dao
public abstract class SourceDao implements BaseDao<Source> {

    @Query("SELECT * FROM source order by name ASC")
    public abstract List<Source> getAll();

    /**
     * The caller supplies the LIKE wildcards.
     */
    @Query("SELECT * FROM source WHERE name LIKE :name order by name ASC")
    public abstract List<Source> getAllByName(String name);

    /**
     * Same query as getByIdsList; the implementation forwards the array to it.
     */
    @Query("SELECT * FROM source WHERE pkey IN (:pkeys) order by name ASC")
    public abstract List<Source> getByIds(String[] pkeys);

    @Query("SELECT * FROM source WHERE pkey IN (:pkeys) order by name ASC")
    public abstract List<Source> getByIdsList(List<String> pkeys);

    /**
     * Returns a list: zero, one or several rows with this exact pkey.
     */
    @Query("SELECT * FROM source WHERE pkey = :pkey")
    public abstract List<Source> getAllSourcesWithKey(String pkey);

    @Query("SELECT * FROM source WHERE name = :name")
    public abstract List<Source> getAllSourcesWithName(String name);

    @Query("SELECT * FROM source WHERE name = :name limit 1")
    public abstract Source getSourceByName(String name);

    @Query("DELETE FROM source")
    public abstract void deleteAll();

    @Query("SELECT * FROM source Order by id DESC limit 1")
    public abstract Source getLastOne();

    @Query("SELECT Count(0) FROM source")
    public abstract int getCount();

    /**
     * Any value above 0 means the pkey is present.
     */
    @Query("SELECT Count(0) FROM source where pkey=:pkey")
    public abstract int isKeyExist(String pkey);

    @Query("DELETE FROM source WHERE pkey = :pkey")
    public abstract void deleteByKey(String pkey);

    @Insert
    public abstract void insertAll(Source... sources);
}
