/*
 * Mirrors a user's public profile between the Firebase Realtime Database node
 * public_profiles/<userID> and local preferences held by SharedPrefsData. updateElement saves the
 * fields locally and then writes the whole object to the cloud. syncData listens on that node and
 * copies each arriving child into the matching field, saving locally after each one. loadData
 * rebuilds an instance from preferences, and isSourceGeneral checks a source against the stored
 * list of source ids, which is kept as one comma-joined string.
 */
package com.torrador.konasha.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;

import java.util.ArrayList;
import java.util.Arrays;

public class GeneralProfile {
    /**
     * Preference keys under which saveData stores each field and loadData reads it back;
     * PublicProfile is the top database node for all profiles.
     */
    @Exclude
    public static final String ProfileSources ="ProfileSources";
    @Exclude
    public static final String ProfileName ="ProfileName";

    @Exclude
    public static final String ProfileDesc ="ProfileDesc";

    @Exclude
    public static final String ProfileImage ="ProfileImage";

    @Exclude
    public static final String ProfileAvatar ="ProfileAvatar";
    @Exclude
    public static final String ProfileWriter ="ProfileWriter";

    @Exclude
    public static final String PublicProfile ="public_profiles";

    private String name;
    private String prefDesc;
    private ArrayList<String> sourceIds;
    private String image;
    private String avatar;
    private String writer;

    public GeneralProfile()
    {

    }
    /**
     * Saves locally before writing, so preferences hold the new values even if the cloud write
     * does not finish.
     */
    public void updateElement(DatabaseReference database, String userID,Context ctx)
    {
        saveData(ctx);
        // setValue serializes the public getters, giving the children name, prefDesc, sourceIds,
        // image, avatar and writer, which are the keys syncData matches.
        database.child(PublicProfile).child(userID).setValue(this);
    }
    public void syncData(DatabaseReference database, String userID, final Context ctx)
    {
        // Only child additions are handled: onChildAdded fires for each existing child and for
        // each one added later, and the other callbacks are empty, so the fields and preferences
        // are left unchanged when a child changes or is removed.
        database.child(PublicProfile).child(userID).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // Keys are matched without regard to case, and a key with no match still reaches
                // saveData below.
                if(snapshot.getKey().equalsIgnoreCase("name"))
                {
                    name = snapshot.getValue().toString();
                }else if(snapshot.getKey().equalsIgnoreCase("prefDesc"))
                {
                    prefDesc = snapshot.getValue().toString();
                }else if(snapshot.getKey().equalsIgnoreCase("image"))
                {
                    image = snapshot.getValue().toString();
                }else if(snapshot.getKey().equalsIgnoreCase("sourceIds"))
                {
                    // The cast assumes the sourceIds child holds a list of strings.
                    sourceIds = (ArrayList<String>)snapshot.getValue();
                }else if(snapshot.getKey().equalsIgnoreCase("avatar"))
                {
                    setAvatar(snapshot.getValue().toString());
                }else if(snapshot.getKey().equalsIgnoreCase("writer"))
                {
                    setWriter(snapshot.getValue().toString());

                }

                // Every field is saved on each child, so fields not yet received are stored with
                // whatever values they hold at that moment.
                saveData(ctx);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    private void saveData(Context ctx)
    {
        SharedPrefsData prefsData = SharedPrefsData.getInstance(ctx);
        prefsData.changeSetting(ProfileName,this.name);
        prefsData.changeSetting(ProfileDesc,this.prefDesc);
        prefsData.changeSetting(ProfileImage,this.image);
        prefsData.changeSetting(ProfileAvatar,this.getAvatar());
        prefsData.changeSetting(ProfileWriter,this.getWriter());

        // Joins the ids, for example ["a","b"] gives "a,b," and then "a,b" once the last comma is
        // cut; a null or empty list stores "".
        String data = "";
        if(sourceIds!=null) {
            for (String s : sourceIds) {
                data += s + ",";
            }
            // drop the trailing comma
            if (data.length() > 0) {
                data = data.substring(0, data.length() - 1);
            }
        }
        prefsData.changeSetting(ProfileSources,data);
    }
    /**
     * Finds the Source by exact name and returns true only when it exists, has a pkey, and that
     * pkey occurs as a substring of the stored comma-joined ids; no preferences entry means "" and
     * so false.
     */
    public boolean isSourceGeneral(Context ctx,String sourceName)
    {
        SharedPrefsData prefsData = SharedPrefsData.getInstance(ctx);
        Source source = new Source().getByExactName(ctx,sourceName);
        if(source!=null && source.getPkey()!=null)
        {
            String data = prefsData.getSetting(ProfileSources,"");
            return data.contains(source.getPkey());
        }
        return false;
    }
    /**
     * Missing preferences default to "", and sourceIds is replaced only when the stored string is
     * non-empty, so otherwise it keeps its current value. Returns this, so new
     * GeneralProfile().loadData(ctx) yields a filled instance.
     */
    public GeneralProfile loadData(Context ctx)
    {
        SharedPrefsData prefsData = SharedPrefsData.getInstance(ctx);
        setName(prefsData.getSetting(ProfileName,""));
        setImage(prefsData.getSetting(ProfileImage,""));
        setAvatar(prefsData.getSetting(ProfileAvatar,""));
        setPrefDesc(prefsData.getSetting(ProfileDesc,""));
        setWriter(prefsData.getSetting(ProfileWriter,""));

        String data = prefsData.getSetting(ProfileSources,"");
        if(data!=null && data.length()>0) {
            // For example "a,b" splits into "a" and "b", which become a fresh ArrayList.
            String[] sourceIDs = data.split(",");
            sourceIds = new ArrayList<>();
            sourceIds.addAll(Arrays.asList(sourceIDs));
        }
        return this;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefDesc() {
        return prefDesc;
    }

    public void setPrefDesc(String prefDesc) {
        this.prefDesc = prefDesc;
    }

    public ArrayList<String> getSourceIds() {
        return sourceIds;
    }

    public void setSourceIds(ArrayList<String> sourceIds) {
        this.sourceIds = sourceIds;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}
