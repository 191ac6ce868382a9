/*
 * Keeps the categories, hosaids, source and source details chosen for one konasha and turns them
 * into saved data. setCurrentKonasha loads these from a stored konasha's comma-separated IDs and
 * reports them to the view, while setExtraData replaces them with the names picked in the panel.
 * addEditKonasha or continueAddWithoutDataReq then join the keys with commas and either update the
 * current konasha, when an ID is given, or add a new one, and end by calling the view's
 * onAddComplete. setExtraData must run before a save for the panel choices to be used.
 */
package com.torrador.konasha.ui.fragment.konashaop;

import android.content.Context;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Account;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IBase;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.SourceDetails;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.fragment.search.ISearch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Created by the fragment, with the fragment as the view and the activity as the context.
 */
public class ADDEditKonashaPresenter implements IADDKonasha.IADDKonashaPresenter {
    IADDKonasha.IADDKonashaView iaddKonashaView;
    /**
     * Selected records; setCurrentKonasha and setExtraData fill them, clear empties them, and they
     * may hold null lookup results.
     */
    ArrayList<IBase> categories, hosaids;

    /**
     * Holds the first source found by key in setCurrentKonasha, or one entry per name in
     * setExtraData.
     */
    ArrayList<IBase> source;
    /**
     * Set by setExtraData or onEnterSourceDetails; while it is null, saves leave the detail fields
     * unwritten.
     */
    SourceDetails srcDetails;

    /**
     * Konasha being shown or edited; it is null until setCurrentKonasha runs, and deleteKonasha
     * and the update path depend on it.
     */
    Konasha currentKonasha;

    Context kContext;

    public ADDEditKonashaPresenter(IADDKonasha.IADDKonashaView iaddKonashaView, Context context) {
        this.iaddKonashaView = iaddKonashaView;
        this.kContext = context;
    }

    /**
     * Clears only the category and hosaid lists; the source, the source details and the current
     * konasha stay.
     */
    @Override
    public void clear() {
        categories = null;
        hosaids = null;
    }

    @Override
    public void setCurrentKonasha(Konasha konasha) {
        this.currentKonasha = konasha;

        // Tags are category IDs joined with commas, so "a,b" gives two lookups; the view is told
        // only when tags exist.
        if (this.currentKonasha.getTags() != null && !this.currentKonasha.getTags().equalsIgnoreCase("")) {
            List<Category> list = new Category().getByIDS(kContext, this.currentKonasha.getTags().split(","));
            categories = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                categories.add(list.get(i));
            }
            iaddKonashaView.updateTagsSelected(categories, ISearch.CategorySearch, -1);
        }
        if (this.currentKonasha.getHosaid() != null && !this.currentKonasha.getHosaid().equalsIgnoreCase("")) {
            // The null check repeats the outer one, so the split always runs here.
            String[] hosaidsString = (this.currentKonasha.getHosaid() != null) ? this.currentKonasha.getHosaid().split(",") : new String[0];
            List<HOSaid> list = new HOSaid().getByIDS(kContext, hosaidsString);
            hosaids = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                hosaids.add(list.get(i));
            }
        }
        // Looks the source up by key and keeps the first match; no match leaves source as it was.
        if (this.currentKonasha.getSourceID() != null && !this.currentKonasha.getSourceID().equalsIgnoreCase("")) {
            if (new Source().getAllSourcesWithKey(kContext, this.currentKonasha.getSourceID()).size() > 0) {
                Source sr = new Source().getAllSourcesWithKey(kContext, this.currentKonasha.getSourceID()).get(0);
                source = new ArrayList<>();
                source.add(sr);
            }
        }
        // Sent even when the konasha has no hosaids, in which case hosaids is null or still holds
        // an earlier list; the fragment ignores null.
        iaddKonashaView.updateTagsSelected(hosaids, ISearch.HosaidSearch, -1);
    }


    @Override
    public void deleteKonasha() {
        // Deletion is soft: the flag and the delete time are set, and the record is written back
        // under its own key rather than removed.
        currentKonasha.setIsDeleted(1);
        currentKonasha.setDelDate(new Date().getTime());
        currentKonasha.updateElement(kContext, "fwaed", FirebaseInstance.getInstance().getReference(),
                currentKonasha.getPkey(), currentKonasha, new UserLoggingOperations().getUser().getUid());
    }

    @Override
    public Konasha getCurrentKonasha() {
        return currentKonasha;
    }

    @Override
    public void onEnterSourceDetails(SourceDetails sourceDetails) {
        this.srcDetails = sourceDetails;
    }

    @Override
    public void continueAddWithoutDataReq(String argsText, String sourceList, String occList, String argsID) {
        // Joins the selections before branching, so add and update store the same strings.
        String categoriesTxt = getCategories();
        String hosaidTxt = getHosaids();
        UserLoggingOperations operations = new UserLoggingOperations();

        // Built on every call but saved only when no ID is given.
        Konasha konasha = new Konasha();
        konasha.setTags(categoriesTxt);
        konasha.setHosaid(hosaidTxt);
        konasha.setIsDeleted(0);
        konasha.setText(argsText);
        konasha.setCreateDate(new Date().getTime());
        konasha.setOccusion(occList);// set occasiones if entered
        if (srcDetails != null) {
            konasha.setBab(srcDetails.getBab());
            konasha.setHalqaNo(srcDetails.getHalqaNo());
            konasha.setPageNo(srcDetails.getPageNo());
            konasha.setTawqet(srcDetails.getTawqet());
            konasha.setMojaldNo(srcDetails.getMojaldNo());

        }
        String sourceIDs = "";

        // The source is re-found by name, and the first match's pkey is stored; no match, or a
        // name setExtraData found no source for, stores an empty ID.
        if (source != null && source.size() > 0 && source.get(0) != null && (new Source().getAllSourcesWithName(kContext, ((Source) source.get(0)).getName()).size() > 0)) {
            sourceIDs = new Source().getAllSourcesWithName(kContext, ((Source) source.get(0)).getName()).get(0).getPkey();
        }

        konasha.setSourceID(sourceIDs);

        // Update: changes only these fields on the current konasha, keeps its key, create date and
        // delete flag, and writes it back under its key.
        if (argsID != null) {
            /*update case*/
            currentKonasha.setTags(categoriesTxt);
            currentKonasha.setHosaid(hosaidTxt);
            currentKonasha.setText(argsText);
            currentKonasha.setOccusion(occList);
            currentKonasha.setSourceID(sourceIDs);
            if (srcDetails != null) {
                currentKonasha.setBab(srcDetails.getBab());
                currentKonasha.setHalqaNo(srcDetails.getHalqaNo());
                currentKonasha.setPageNo(srcDetails.getPageNo());
                currentKonasha.setTawqet(srcDetails.getTawqet());
                currentKonasha.setMojaldNo(srcDetails.getMojaldNo());
            }
            currentKonasha.updateElement(kContext, "fwaed", FirebaseInstance.getInstance().getReference(),
                    currentKonasha.getPkey(), currentKonasha, operations.getUser().getUid());
        } else {
            // Add: the account call runs whether or not a user is returned, but the konasha is
            // added only when getUser returns one.
            Account account = Account.getInstance(kContext);
            account.addElement(101, 0);
            if (operations.getUser() != null)
                konasha.addNewElement(kContext, FirebaseInstance.getInstance().getReference(),
                        operations.getUser().getUid());
        }
        // Called on both paths, which makes the fragment leave the screen.
        iaddKonashaView.onAddComplete();
    }

    /**
     * Replaces all four selections on each call and looks each name up exactly. Each lookup result
     * is added as it is, and null results are skipped later when the keys are joined.
     */
    @Override
    public void setExtraData(ArrayList<String> categoriesList, ArrayList<String> hosaidList, ArrayList<String> sourcesList, SourceDetails sourceDetails) {
        categories = new ArrayList<>();
        hosaids = new ArrayList<>();
        this.srcDetails = sourceDetails;
        source = new ArrayList<>();
        if (categoriesList != null)
            for (String cat : categoriesList) {
                categories.add(new Category().getByExactName(kContext, cat));
            }
        if (hosaidList != null)
            for (String hosaid : hosaidList) {
                hosaids.add(new HOSaid().getByExactName(kContext, hosaid));
            }
        if (sourcesList != null) {
            for (String sr : sourcesList) {
                source.add(new Source().getByExactName(kContext, sr));
            }
        }
    }


    /**
     * With isEditNote true, the text, hosaids and categories must each be non-blank, checked in
     * that order, and a failure is reported through onError; with false, it saves at once. The
     * fragment here passes false.
     */
    @Override
    public void addEditKonasha(boolean isEditNote, String argsText, String sourceList, String occList, String argsID) {
        String categoriesTxt = getCategories();
        String hosaidTxt = getHosaids();

        if (isEditNote) {
            if (argsText.trim().isEmpty()) {
                iaddKonashaView.onError(kContext.getString(R.string.enter_konasha_text));
            } else if (hosaidTxt != null && hosaidTxt.trim().isEmpty()) {
                iaddKonashaView.onError(kContext.getString(R.string.select_hosaid));
            } else if (categoriesTxt != null && categoriesTxt.trim().isEmpty()) {
                iaddKonashaView.onError(kContext.getString(R.string.select_categories));
            } else {
                continueAddWithoutDataReq(argsText, sourceList, occList, argsID);
            }
        } else {
            //add edit
            continueAddWithoutDataReq(argsText, sourceList, occList, argsID);

        }

    }

    /**
     * Joins category pkeys with commas, e.g. keys a and b give "a,b"; an empty or null list gives
     * "". Null entries left by failed name lookups are skipped, as in getHosaids.
     */
    private String getCategories() {
        String cats = "";
        StringBuilder categoriesStringBuilder = new StringBuilder();
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i) == null) continue;
                categoriesStringBuilder.append(((Category) categories.get(i)).getPkey());
                if (i != categories.size() - 1) {
                    categoriesStringBuilder.append(",");
                }
            }

        }
        cats = categoriesStringBuilder.toString();
        // Removes the trailing comma left when the last entries were null, e.g. [a, null] gives
        // "a,", then "a".
        cats = cats.replaceAll(",$", "");
        return cats;
    }


    /**
     * Same join as getCategories but for hosaid pkeys; for example, [null, b] skips the null and
     * gives "b".
     */
    private String getHosaids() {
        String hosaidsTxt = "";
        StringBuilder hosaidsStringBuilder = new StringBuilder();
        if (hosaids != null && hosaids.size() > 0) {
            for (int i = 0; i < hosaids.size(); i++) {
                if (hosaids.get(i) != null) {
                    hosaidsStringBuilder.append(((HOSaid) hosaids.get(i)).getPkey());
                    if (i != hosaids.size() - 1) {
                        hosaidsStringBuilder.append(",");
                    }
                }
            }
        }
        hosaidsTxt = hosaidsStringBuilder.toString();
        // For example, [a, b, null] builds "a,b," and ends as "a,b".
        hosaidsTxt = hosaidsTxt.replaceAll(",$", "");
        return hosaidsTxt;
    }
}
