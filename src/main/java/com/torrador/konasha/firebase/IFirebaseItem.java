package com.torrador.konasha.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

/**
 * Base for items kept under dataDir/The/Key in the realtime database.
 */
public abstract class IFirebaseItem {

    protected abstract void getAllElements(Context sContext, DatabaseReference Source, IFireBaseResponse iFireBaseResponse,int Resource);
    /**
     * Nothing is removed when Key is null.
     */
    protected  void deleteElement(Context sContext, String The, DatabaseReference Source, String Key,String dataDir)
    {
        if(Key!=null) {
            Source.child(dataDir).child(The).child(Key).removeValue();
        }
    }
    /**
     * Nothing is written when Key is null; setValue replaces the whole node at that path.
     */
    protected  void updateElement(Context sContext, String The, DatabaseReference Source, String Key,Object OB,String dataDir)
    {
        if(Key!=null) {
            Source.child(dataDir).child(The).child(Key).setValue(OB);
        }
    }

    /**
     * Removes every element under dataDir/The in one call.
     */
    protected void deleteElementBySection(String The, DatabaseReference Source, String dataDir)
{
    Source.child(dataDir).child(The).removeValue();
}

    protected  void addElementLocal(Context sContext, DatabaseReference Source, String Key)
    {
    }
}
