/*
 * Backs a settings screen with separate actions: exporting every record as text and sharing the
 * file, signing the user out, counting distinct tag or hosaid identifiers, and asking WhatsApp to
 * enable the bundled sticker pack. Export runs through a callback: the fetched array is formatted
 * record by record, then writeDataToFile writes and closes the file before handing its path on for
 * sharing. No fields are held, so the methods can be called in any order.
 */
package com.torrador.konasha.ui.fragment.setting_new

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.torrador.konasha.R
import com.torrador.konasha.data.Category
import com.torrador.konasha.data.HOSaid
import com.torrador.konasha.data.Konasha
import com.torrador.konasha.data.prefs.SharedPrefsData
import com.torrador.konasha.firebase.FirebaseInstance
import com.torrador.konasha.firebase.IFireBaseResponse
import com.torrador.konasha.firebase.IFirebaseItem
import com.torrador.konasha.firebase.UserLoggingOperations
import com.torrador.konasha.ui.activity.MainActivity
import com.torrador.konasha.ui.custom.whatsapp_stickers.ContentFileParser
import com.torrador.konasha.ui.custom.whatsapp_stickers.StickerPack
import com.torrador.konasha.utils.Utility
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Calendar

class NewSettingViewModel : ViewModel() {
    /**
     * Formatting happens only in the array overload of onGetData; the other two callbacks ignore
     * their input, so nothing is written unless data arrives as an array.
     */
    fun exportData(activity: Activity) {
        Konasha().getAllElements(
            activity,
            FirebaseInstance.getInstance().reference,
            object : IFireBaseResponse {
                override fun onGetResponse(isSuccessful: Boolean, message: String?) {
                }

                override fun onGetData(items: HashMap<String, IFirebaseItem>?) {
                }

                override fun onGetData(items: Array<Any?>?) {
                    // Each record appends labelled lines to one growing string and ends with two
                    // extra newlines, so records are separated by two blank lines.
                    var txt = ""
                    items!!.forEach {
                        val konasha = it as Konasha
                        //Id
                        txt += activity.getString(R.string.faedano) + konasha.id + "\n"
                        //FatwaTxt
                        txt += activity.getString(R.string.faedatxt) + konasha.text + "\n"
                        //Categories
                        val category = Category()
                        // Tags hold comma-separated identifiers that are resolved to category
                        // names; names are joined with a trailing comma, so two categories print
                        // as "A,B,".
                        val catIDS = konasha.tags.split(",").toTypedArray()
                        val categories = category.getByIDS(activity, catIDS)
                        var categoryStr = ""
                        categories.forEach { cat ->
                            categoryStr += cat.name + ","
                        }
                        txt += activity.getString(R.string.categories) + categoryStr + "\n"

                        //Hosaid
                        val hoSaid = HOSaid()
                        // Hosaid identifiers go through the same split, lookup and trailing-comma
                        // joining as the categories.
                        val hoSaidIDS = konasha.hosaid.split(",").toTypedArray()
                        val hoSaids = hoSaid.getByIDS(activity, hoSaidIDS)
                        var hoSaidStr = ""
                        hoSaids.forEach { said ->
                            hoSaidStr += said.name + ","
                        }
                        txt += activity.getString(R.string.hosaid) + " " + hoSaidStr + "\n"
                        //Date
                        val time = Calendar.getInstance()
                        // A createDate of 0 counts as unset and prints no date line; otherwise
                        // day, month and year are joined with " - ", adding 1 to the month because
                        // a Calendar MONTH of 0 stands for the first month.
                        if (konasha.createDate != 0L) {
                            time.timeInMillis = konasha.createDate
                            val txtDate =
                                time.get(Calendar.DATE)
                                    .toString() + " - " + (time.get(Calendar.MONTH) + 1) + " - " + time.get(
                                    Calendar.YEAR
                                )
                            txt += activity.getString(R.string.date) + " " + txtDate + "\n"
                        }
                        //Source
                        if (!konasha.bab.isNullOrEmpty() && konasha.bab.trim { it <= ' ' }.isNotEmpty()) {
                            // Each source field prints only when it has content beyond spaces and
                            // control characters, since the trim drops every char up to ' '.
                            txt += activity.getString(R.string.bab) +
                                    ": " + konasha.bab + "\n"
                        }
                        if (!konasha.mojaldNo.isNullOrEmpty() && konasha.mojaldNo.trim { it <= ' ' }
                                .isNotEmpty()
                        ) {
                            txt += activity.getString(R.string.mojaldno) +
                                    ": " + konasha.mojaldNo + "\n"
                        }
                        if (!konasha.pageNo.isNullOrEmpty() && konasha.pageNo.trim { it <= ' ' }.isNotEmpty()
                        ) {
                            txt += activity.getString(R.string.pageno) +
                                    ": " + konasha.pageNo + "\n"
                        }
                        if (!konasha.halqaNo.isNullOrEmpty() && konasha.halqaNo.trim { it <= ' ' }
                                .isNotEmpty()
                        ) {
                            txt += activity.getString(R.string.halaqano) +
                                    ": " + konasha.halqaNo + "\n"
                        }
                        if (!konasha.tawqet.isNullOrEmpty() && konasha.tawqet.trim { it <= ' ' }
                                .isNotEmpty()
                        ) {
                            txt += activity.getString(R.string.tawqet) +
                                    ": " + konasha.tawqet + "\n"
                        }
                        txt += "\n\n"
                    }

                    writeDataToFile(activity, txt)
                }
            }, 0)
    }

    private fun writeDataToFile(activity: Activity, txt: String) {
        // The file sits in the app's external cache directory under a fixed name, so each export
        // replaces the last one, as FileOutputStream truncates an existing file.
        val root = activity.externalCacheDir.absolutePath
        val directory = File(root)
        directory.mkdir()
        val file = root + File.separator + "backup_konnasha.txt"
        File(file).createNewFile()
        val myExternalFile = File(file)
        val fileOutputStream = FileOutputStream(myExternalFile)
        // UTF-8 is set explicitly so the text is written the same way whatever the device's
        // default charset is.
        val streamWriter = OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8)
        try {
            streamWriter.write(txt)
            streamWriter.flush()
        } finally {
            // The file is closed before sharing, so the receiving app sees the complete text,
            // and also when the write fails.
            streamWriter.close()
        }
        Utility.shareFile(activity, file)
    }

    fun signOut(activity: Activity) {
        val sharedPrefsData: SharedPrefsData = SharedPrefsData.getInstance(activity)
        // Preferences are reset before the remote sign-out starts, so the first-use flag is set
        // and the account type and consumed points are zeroed even if the callback never arrives.
        sharedPrefsData.changeSetting(Utility.FirstUsingApp, true)
        sharedPrefsData.changeSetting("accountType", 0)
        sharedPrefsData.changeSetting("noOfConsumedPoints", 0)
        val userLoggingOperations = UserLoggingOperations()
        userLoggingOperations.signOut(object : IFireBaseResponse {
            // The activity switches to its signed-out state whatever isSuccessful says; the caller
            // must be a MainActivity, or the cast throws.
            override fun onGetResponse(isSuccessful: Boolean, message: String) {
                (activity as MainActivity).signOut()
            }

            override fun onGetData(items: HashMap<String, IFirebaseItem>) {}

            override fun onGetData(items: Array<Any>) {}

        }, activity
        )
    }

    /**
     * Returns the count of distinct hosaid identifiers for type 14, of distinct tag identifiers
     * for type 15, and an empty string for any other type.
     */
    fun getCountOF(type: Int, context: Context): String {
        when (type) {
            14 -> {//HOSED
                var defaultStr = ""
                // Entries may already hold several comma-separated identifiers, so all are joined
                // into one string and split again; blank entries are skipped.
                for (it in Konasha().getHosaidsOfAll(context)) {
                    if (it.trim().isNotEmpty())
                        defaultStr += "$it,"
                }
                ////split
                val defaultList = ArrayList<String?>(defaultStr.split(","))
                ////Remove empty elements
                defaultList.removeAll(listOf("", null))
                // For entries "1,2", " " and "2", the joined "1,2,2," splits into 1, 2, 2 and an
                // empty string; dropping the empty one and taking the set gives "2".
                return defaultList.toSet().size.toString()
            }
            15 -> {//Tags
                var defaultStr = ""
                for (it in Konasha().getTagsOfAll(context)) {
                    if (it.trim().isNotEmpty())
                        defaultStr += "$it,"
                }
                ////split
                val defaultList = ArrayList<String?>(defaultStr.split(","))
                ////Remove empty elements
                defaultList.removeAll(listOf("", null))

                // Same joining and counting as type 14.
                return defaultList.toSet().filterNotNull().size.toString()
            }
        }
        return ""
    }

    fun addStickerPackToWhatsApp(context: Activity) {
        // The pack list is parsed from contents.json in the app's assets; read and format errors
        // are rethrown as RuntimeException with the cause kept.
        val stickerPackList: List<StickerPack>? = try {
            context.assets.open("contents.json").use { contentsFileStream ->
                ContentFileParser.parseStickerPacks(contentsFileStream)
            }
        } catch (e: IOException) {
            throw RuntimeException(
                "contents.json file has some issues: " + e.message,
                e
            )
        } catch (e: IllegalStateException) {
            throw RuntimeException(
                "contents.json file has some issues: " + e.message,
                e
            )
        }
        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        // Only the first parsed pack is offered; its identifier and name, with the content
        // provider authority, tell WhatsApp which pack to enable.
        intent.putExtra("sticker_pack_id", stickerPackList?.get(0)?.identifier)
        intent.putExtra(
            "sticker_pack_authority",
            "com.torrador.konasha.WhatsAppLicensedCode.StickerContentProvider"
        )
        intent.putExtra("sticker_pack_name", stickerPackList?.get(0)?.name)
        try {
            // The result returns to the activity under request code 200; if no installed app
            // handles the action, the exception is swallowed and nothing happens.
            context.startActivityForResult(intent, 200)
        } catch (e: ActivityNotFoundException) {
            // Nothing
        }
    }

}
