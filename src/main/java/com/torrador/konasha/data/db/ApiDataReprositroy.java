/*
 * Routes requests for Konasha records, categories, sayers, sources and articles to the data
 * classes, which load or save them through the Firebase reference from FirebaseInstance and the
 * stored context. One shared instance keeps the Context from its first creation in a static field
 * and passes it to every call, so getDataReprository must run before any other method. Reads
 * deliver their results to the caller's IFireBaseResponse. Before the profile is saved, source
 * names picked in filters are turned into source keys.
 */
package com.torrador.konasha.data.db;

import android.content.Context;

import com.torrador.konasha.data.Account;
import com.torrador.konasha.data.Article;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.FilterItem;
import com.torrador.konasha.data.GeneralProfile;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IDataChange;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.fragment.search.ISearch;

import java.util.ArrayList;

public class ApiDataReprositroy {

    static Context dbContext ;
    private static ApiDataReprositroy instance;

    /**
     * Creates the instance only on the first call, and the Context is stored only then. Contexts
     * passed on later calls are ignored, and the first one is used for the rest of the process.
     */
    public static ApiDataReprositroy getDataReprository(Context _dbContext){
       if(instance==null){
           instance = new ApiDataReprositroy();
           ApiDataReprositroy.dbContext = _dbContext;
       }
       return instance;
    }
    //get Data from Remote or local
    public void getDataOf(int accessTo, IFireBaseResponse response) {
        // Set only in the category, sayer and source cases, from the "ShowDefaultData" setting
        // with default "1". Integer.parseInt turns "1" into 1 for the last argument, and a
        // non-numeric stored value throws NumberFormatException.
        String showDefaultData = "";
        // An accessTo value that matches no case does nothing, so the response is never called.
        switch (accessTo) {
            // konashas
            case ISearch.Konashat :
                // the live notes (not deleted); the trash lists its own
                new Konasha().getAllElements(dbContext, FirebaseInstance.getInstance().getReference(), response, 0);
                break;

            // categories
            case ISearch.CategorySearch :
                showDefaultData = SharedPrefsData.getInstance(dbContext).getSetting("ShowDefaultData", "1") ;
                new Category().getAllElements(dbContext, FirebaseInstance.getInstance().getReference(), response, Integer.parseInt(showDefaultData));
                break;
            // sayers
            case ISearch.HosaidSearch :
                showDefaultData = SharedPrefsData.getInstance(dbContext).getSetting("ShowDefaultData", "1") ;
                new HOSaid().getAllElements(dbContext, FirebaseInstance.getInstance().getReference(), response, Integer.parseInt(showDefaultData));
                break;
            // sources
            case ISearch.SourceSearch :
                showDefaultData = SharedPrefsData.getInstance(dbContext).getSetting("ShowDefaultData", "1") ;
                new Source().getAllElements(dbContext, FirebaseInstance.getInstance().getReference(), response, Integer.parseInt(showDefaultData));
                break;
            // articles
            case ISearch.Molakhast :
                // Both article cases pass the search constant itself as the last argument, so one
                // Article loader serves both lists.
                new Article().getAllElements(dbContext,  FirebaseInstance.getInstance().getReference(), response, ISearch.Molakhast);
                break;

            case ISearch.Moragat :
                new Article().getAllElements(dbContext,  FirebaseInstance.getInstance().getReference(), response, ISearch.Moragat);
                break;
        }

    }

    //add new Data to the server, or locally when no user is signed in
    public void addDataTo(int accessTo,String dtext) {
        // The three branches differ only in the data class and the number handed to
        // Account.addElement. Any other accessTo value is ignored.
        if (accessTo == ISearch.CategorySearch) {
            Category data = new Category();
            data.setName(dtext);
            // Runs before the blank-name check, so it happens even when blank text stores nothing.
            Account.getInstance(dbContext).addElement(103, 0);
            // Text that is empty or only whitespace is not stored. Other text is stored as given,
            // untrimmed.
            if (!dtext.trim().isEmpty()) {

                // With a signed-in Firebase user the element goes to the server under that user's
                // uid. Otherwise addElementLocal receives null as the user id.
                if (new UserLoggingOperations().getUser() != null) {
                    data.addNewElement(dbContext, FirebaseInstance.getInstance().getReference(), (new UserLoggingOperations()).getUser().getUid());
                } else {
                    data.addElementLocal(dbContext, FirebaseInstance.getInstance().getReference(), null);
                }
            }
        } else if (accessTo == ISearch.HosaidSearch) {
            HOSaid data = new HOSaid();
            data.setName(dtext);
            Account.getInstance(dbContext).addElement(102, 0);
            if (!dtext.trim().isEmpty()) {

                if (new UserLoggingOperations().getUser() != null) {
                    data.addNewElement(dbContext, FirebaseInstance.getInstance().getReference(), (new UserLoggingOperations()).getUser().getUid());
                } else {
                    data.addElementLocal(dbContext, FirebaseInstance.getInstance().getReference(), null);
                }
            }
        } else if (accessTo == ISearch.SourceSearch) {
            Source data = new Source();
            data.setName(dtext);
            Account.getInstance(dbContext).addElement(104, 0);
            if (!dtext.trim().isEmpty()) {

                if (new UserLoggingOperations().getUser() != null) {
                    data.addNewElement(dbContext, FirebaseInstance.getInstance().getReference(), (new UserLoggingOperations()).getUser().getUid());
                } else {
                    data.addElementLocal(dbContext, FirebaseInstance.getInstance().getReference(), null);
                }
            }
        }
    }

    public void syncData(IDataChange dataChangeListener) {
        // Registers the listener with the FirebaseDataSync singleton built on the stored context.
        FirebaseDataSync.getInstance(dbContext).registerDataSyncing(dataChangeListener);
    }

    /**
     * Builds a GeneralProfile from the form values and writes it under the current user's uid, so
     * a user must be signed in. The chosen sources are first turned into source keys.
     */
    public void updateAccount(String fname, String prefDesc, ArrayList<Object> analyzedSources, String writer) {

        GeneralProfile generalProfile = new GeneralProfile();
        generalProfile.setName(fname);
        generalProfile.setPrefDesc(prefDesc);

        generalProfile.setSourceIds(getSourceList(analyzedSources));
        generalProfile.setWriter(writer);
        generalProfile.updateElement(FirebaseInstance.getInstance().getReference(), (new UserLoggingOperations()).getUser().getUid(), dbContext);
    }
    /**
     * Maps each selected filter item to the pkey of the source with its name, keeping input order.
     */
    private ArrayList<String> getSourceList(ArrayList<Object> analyzedSources) {
        // Keeps one key per input item in the same order; for example, items named A and B give
        // [key of A, key of B], and an empty list gives an empty list.
        ArrayList<String> returns = new ArrayList<>();
        for (Object item : analyzedSources ) {
            Source itemReal = new Source();
            // Each item must be a FilterItem naming a stored source.
            Source result = itemReal.getByExactName(dbContext, ((FilterItem) item).getName());
            returns.add(result.getPkey());
        }
        return returns;
    }

    public boolean isSourceGeneral(String sourcename) {
        // Delegates to GeneralProfile with the stored context.
        return new GeneralProfile().isSourceGeneral(dbContext, sourcename);
    }
}
