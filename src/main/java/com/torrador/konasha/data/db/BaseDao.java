package com.torrador.konasha.data.db;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import java.util.List;

/**
 * Writes every entity DAO shares. Inserts return the new row ids; delete and update match the row
 * by its local id and return the number of rows changed.
 */
public interface BaseDao<T> {
    @Insert
    long insert(T obj);

    /**
     * Ids come back in list order; one failing insert leaves none of the list.
     */
    @Insert
    long[] insert(List<T> list);

    @Delete
    int delete(T obj);

    @Update
    int update(T obj);
}
