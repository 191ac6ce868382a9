/*
 * Every action reloads the full list of benefits flagged as deleted from the local store and sends
 * it to the view. Restore clears each item's deleted flag and deletion date and writes it back
 * with updateElement under its pkey. Delete removes each item through deleteElement. Both finish
 * with getData(false), so the view refreshes from storage rather than from the list it passed in.
 */
package com.torrador.konasha.ui.fragment.trash;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.UserLoggingOperations;

import java.util.ArrayList;
import java.util.List;

/**
 * Trash: the benefits marked as deleted, restored (flag cleared, locally and in the cloud) or
 * deleted for good.
 */
public class TrashPresenter implements ITrash.ITrashPresenter {
    ITrash.ITrashView iTrashView;
    Context tContext;

    public TrashPresenter(ITrash.ITrashView iTrashView, Context tContext) {
        this.iTrashView = iTrashView;
        this.tContext = tContext;
    }

    @Override
    public void getData(boolean isReset) {
        iTrashView.onGetData(new Konasha().getAllKonashatMarkedAsDeleted(tContext).toArray(), isReset);
    }

    @Override
    public void restoreTrashNow() {
        resetSelectedItems(new ArrayList<Object>(new Konasha().getAllKonashatMarkedAsDeleted(tContext)));
    }

    @Override
    public void clearTrashNow() {
        deleteSelectedItems(new ArrayList<Object>(new Konasha().getAllKonashatMarkedAsDeleted(tContext)));
    }

    @Override
    public void resetSelectedItems(ArrayList<Object> objects) {
        for (Object object : objects) {
            // The list must hold only Konasha objects; anything else throws ClassCastException
            // partway, leaving the earlier items already restored.
            Konasha konasha = (Konasha) object;
            konasha.setIsDeleted(0);
            konasha.setDelDate(0);
            konasha.updateElement(tContext, Konasha.TBName, FirebaseInstance.getInstance().getReference(),
                    konasha.getPkey(), konasha, uid());
        }
        getData(false);
    }

    @Override
    public void deleteSelectedItems(ArrayList<Object> objects) {
        for (Object object : objects) {
            Konasha konasha = (Konasha) object;
            konasha.deleteElement(tContext, Konasha.TBName, FirebaseInstance.getInstance().getReference(),
                    konasha.getPkey(), uid());
        }
        getData(false);
    }

    private String uid() {
        FirebaseUser user = new UserLoggingOperations().getUser();
        // With no signed-in user this returns null, which goes to the Konasha write methods as the
        // user id.
        return user != null ? user.getUid() : null;
    }
}
