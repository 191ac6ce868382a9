package com.torrador.konasha.ui.fragment.konashat;

import android.content.Context;

import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.fragment.search.ISearch;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Loads, deletes and names konashat and tags for KonashatList, and reports back through
 * IKonashaView.
 */
public class KonashaPresenter implements IKonasha.IKonashaPresenter {
    IKonasha.IKonashaView iKonashaView;
    Context kContext;
    public KonashaPresenter(Context context, IKonasha.IKonashaView iKonashaView) {
        this.kContext = context;
        this.iKonashaView = iKonashaView;
    }

    //This Method used to Load Konashat from Database
    @Override
    public void getKonashat(int underTag, String tagID) {
        // 0 reads asynchronously through Firebase; the other kinds query local storage and reply
        // at once, on the calling thread.
        if (underTag == 0) {//show all konashat

            Konasha konasha = new Konasha();
            FirebaseInstance firebaseInstance = FirebaseInstance.getInstance();

            konasha.getAllElements(kContext, firebaseInstance.getReference(), new IFireBaseResponse() {
                @Override
                public void onGetResponse(boolean isSuccess, String err) {



                }

                @Override
                public void onGetData(Object[] data) {
                    // Only this callback reaches the view; the success flag and map callbacks are
                    // ignored, so a failed read leaves the list unchanged.
                    iKonashaView.onGetKonashat(data);
                }

                @Override
                public void onGetData(HashMap<String, IFirebaseItem> data) {

                }

            }, 0);
            //underTag 15 means (categories)
          } else if (underTag == ISearch.CategorySearch) {//show konashat in specific category

            // The four patterns match tagID as a middle, first, last or only entry of a comma
            // separated list; for tagID 7 they are "%,7,%", "7,%", "%,7" and "7".
            iKonashaView.onGetKonashat(new Konasha().getAllKonashatWithSpecificCategory(kContext, "%," + tagID + ",%", tagID + ",%", "%," + tagID, "" + tagID).toArray());

          } else if (underTag == ISearch.HosaidSearch) {//show konashat in specific hosaid category
            // The query finds tagID anywhere in the comma separated list; only whole entries count.
            List<Konasha> saidBy = new ArrayList<>();
            for (Konasha konasha : new Konasha().getAllKonashatWithHosaidCategory(kContext, "%" + tagID + "%"))
                if (("," + konasha.getHosaid() + ",").contains("," + tagID + ","))
                    saidBy.add(konasha);
            iKonashaView.onGetKonashat(saidBy.toArray());

        } else if (underTag == ISearch.SourceSearch) {//show konashat in specific source
            // Any other underTag value loads nothing and the view is not called.
            iKonashaView.onGetKonashat(new Konasha().getAllKonashatWithSource(kContext, tagID).toArray());
        }


    }

    //This Method used to delete konashat from DB
    @Override
    public void deleteData(ArrayList<Object> selectedItems) {
        //Here mark the selected konashat as deleted.
        for (int i = 0; i < selectedItems.size(); i++) {
            // Items are assumed to be Konasha; any other type throws ClassCastException.
            Konasha konasha = ((Konasha) selectedItems.get(i));
            //mark this konasha as deleted
            konasha.setIsDeleted(1);
            //and put the date of deleting on it,
            konasha.setDelDate(new Date().getTime());
            //and update it
            konasha.updateElement(kContext, "fwaed",FirebaseInstance.getInstance().getReference(), konasha.getPkey(),konasha,new UserLoggingOperations().getUser().getUid());
        }
        //after all this the fragment should go back to its normal state
        iKonashaView.resetState();
    }

    /**
     * This Method used to make qaelORtag deleted.
     *
     * @param underTag   type of the tag: 14, 15 or 18
     * @param tagID      id of the tag selected to delete.
     */
    @Override
    public void deleteQaelOrTag(int underTag, String tagID) {
        if(underTag==ISearch.HosaidSearch)
        {
            // Kind 14 is removed under the "category" node, the same node that kind 15 uses.
            List<HOSaid> matches = new HOSaid().getByIDS(kContext, new String[]{tagID + ""});
            //if found, delete the first match
            if (matches.size() > 0)
                matches.get(0).deleteElement(kContext, "category",FirebaseInstance.getInstance().getReference(), matches.get(0).getPkey(),new UserLoggingOperations().getUser().getUid());

        }
        else if (underTag == ISearch.CategorySearch) {//category
            List<Category> matches = new Category().getByIDS(kContext, new String[]{tagID + ""});
            //if found, delete the first match
            if (matches.size() > 0)
                matches.get(0).deleteElement(kContext, "category",FirebaseInstance.getInstance().getReference(), matches.get(0).getPkey(),new UserLoggingOperations().getUser().getUid());

        } else if (underTag == ISearch.SourceSearch) {//source
            List<Source> matches = new Source().getByIDS(kContext, new String[]{tagID + ""});
            //if found, delete the first match
            if (matches.size() > 0)
                matches.get(0).deleteElement(kContext, "source",FirebaseInstance.getInstance().getReference(), matches.get(0).getPkey(),new UserLoggingOperations().getUser().getUid());
        }
    }

    /**
     * This check happened to know if this cateogry is reserveed on not
     * Here we check about reserved category by checking if it has orgid or not.
     * @param underTag type of the tag
     * @param tagID value represented to data key in database
     * @return true if the item has a non-empty orgid
     */
    @Override
    public boolean isReservedData(int underTag, String tagID) {

            // An item is reserved only if its orgid is present and not empty; a missing item, a
            // null orgid, or any kind besides 14 and 15 counts as not reserved.
            if (underTag == ISearch.HosaidSearch) {
                //we have to know here if this item got orgid or not.
                List<HOSaid> items = new HOSaid().getByIDS(kContext, new String[]{"" + tagID});
                if (items.size() > 0 &&  items.get(0).getOrgid() == null) {
                    return false;
                } else if (items.size() > 0 && items.get(0).getOrgid() != null) {
                    return !items.get(0).getOrgid().equalsIgnoreCase("");
                }
            } else  if (underTag == ISearch.CategorySearch) {
                //we have to know here if this item got orgid or not.
                List<Category> items = new Category().getByIDS(kContext, new String[]{"" + tagID});
                if (items.size() > 0 &&  items.get(0).getOrgid() == null) {
                    return false;
                } else if (items.size() > 0 && items.get(0).getOrgid() != null) {
                   return !items.get(0).getOrgid().equalsIgnoreCase("");
                }
            }
        return false;
    }



    /**
     * This Method used to get name of tag by specified id.
     * @param underTag type of the tag
     * @param tagID here we sent id of tags
     * @return string of name depended on underTag and tagId
     */
    @Override
    public String getNameOfTag(int underTag, String tagID) {
        // Stays empty when the kind is unknown or nothing matches, so the title shows a blank
        // name.
        String name="";
        if(underTag==ISearch.HosaidSearch)
        {


            //only the first match is used
            List<HOSaid> matches = new HOSaid().getByIDS(kContext, new String[]{"" + tagID});
            if(matches.size()>0)
                name=matches.get(0).getName();

        }
        else   if(underTag==ISearch.CategorySearch)
        {

            //only the first match is used
            List<Category> matches = new Category().getByIDS(kContext, new String[]{"" + tagID});
            if(matches.size()>0)
                name=matches.get(0).getName();

        }
        else  if(underTag==ISearch.SourceSearch)
        {

            //only the first match is used
            List<Source> matches = new Source().getAllSourcesWithKey(kContext, tagID);
            if(matches.size()>0)
                name=matches.get(0).getName();

        }
        return name;


    }




    @Override
    public void tryGetFromFirebase() {
        //Note: it has no implementation yet
    }

}
