package com.torrador.konasha.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.torrador.konasha.data.HOSaid;

import java.util.List;

/**
 * Room DAO for saidtable. Rows with a null orgid are kept apart from rows that have one.
 */
@Dao
public abstract class HOSaidDao implements BaseDao<HOSaid>{

    @Query("SELECT * FROM saidtable order by name ASC")
    public abstract List<HOSaid> getAll();

    @Query("SELECT * FROM saidtable where orgid is null order by name ASC")
    public abstract List<HOSaid> getAllWithOutOrg();

    @Query("SELECT * FROM saidtable where orgid is not null order by name ASC")
    public abstract List<HOSaid> getAllWithOrg();

    /**
     * writtin is compared with the text 'true', not with a boolean value.
     */
    @Query("SELECT * FROM saidtable where orgid is null and writtin='true' order by name ASC")
    public abstract List<HOSaid> getWrittinOnly();

    /**
     * Substring match; LIKE wildcards inside the argument are not escaped.
     */
    @Query("SELECT * FROM saidtable WHERE name LIKE '%' || :hosaid || '%' order by name ASC")
    public abstract List<HOSaid> getAllByName(String hosaid);

    @Query("SELECT * FROM saidtable WHERE ID IN (:hosaidIDList) order by name ASC")
    public abstract List<HOSaid> getByIDS(String[] hosaidIDList);

    @Query("SELECT * FROM saidtable WHERE name = :hosaid  order by name ASC limit 1")
    public abstract HOSaid getHosaidByName(String hosaid);

    @Query("Delete from saidtable")
    public abstract void deleteAll();

    @Query("Update saidtable set name=:name where pkey=:pkey")
    public abstract void update(String name,String pkey);

    /**
     * Newest row by id, or null when the table is empty.
     */
    @Query("select * from saidtable Order by id DESC limit 1")
    public abstract HOSaid getLastOne();

    @Query("select Count(0) from saidtable")
    public abstract int getCount();

    /**
     * Returns the number of rows with this pkey; sync treats 0 as absent.
     */
    @Query("select Count(0) from saidtable where pkey=:pkey")
    public abstract int isKeyExist(String pkey);

    @Query("DELETE FROM saidtable WHERE pkey = :pkey")
    public abstract void deleteByKey(String pkey);

    @Query("Delete from saidtable where name=:name")
    public abstract void deleteByName(String name);


    @Insert
    public abstract void insertAll(HOSaid... hosaids) ;
}
