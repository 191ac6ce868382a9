package com.torrador.konasha.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

/**
 * Base for items kept under userID/tableName/key in the realtime database.
 */
public abstract class IFirebaseItem {

    protected abstract void getAllElements(Context sContext, DatabaseReference database, IFireBaseResponse iFireBaseResponse,int mode);
    /**
     * Nothing is removed when key is null.
     */
    protected  void deleteElement(Context sContext, String tableName, DatabaseReference database, String key,String userID)
    {
        if(key!=null) {
            database.child(userID).child(tableName).child(key).removeValue();
        }
    }
    /**
     * Nothing is written when key is null; setValue replaces the whole node at that path.
     */
    protected  void updateElement(Context sContext, String tableName, DatabaseReference database, String key,Object value,String userID)
    {
        if(key!=null) {
            database.child(userID).child(tableName).child(key).setValue(value);
        }
    }

    /**
     * Removes every element under userID/tableName in one call.
     */
    protected void deleteElementBySection(String tableName, DatabaseReference database, String userID)
{
    database.child(userID).child(tableName).removeValue();
}

    protected  void addElementLocal(Context sContext, DatabaseReference database, String userID)
    {
    }
}
