/*
 * Builds a settings screen that reads stored preferences, the signed-in account and database
 * counts, paints each control to match, and wires every control to write its choice back through
 * SharedPrefsData or pass it to the view model or host activity. The fragment must be hosted by
 * MainActivity, because its title bar, bottom bar, navigation and recreate calls are all reached
 * through that cast. onActivityCreated obtains the view model first and then calls drawData, which
 * registers the listeners and afterwards restores saved choices, often by calling performClick so
 * one handler both paints and saves the state. Theme and language changes take effect by
 * recreating the activity rather than by updating views in place.
 */
package com.torrador.konasha.ui.fragment.setting_new

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.torrador.konasha.R
import com.torrador.konasha.data.db.AppDatabase
import com.torrador.konasha.data.prefs.SharedPrefsData
import com.torrador.konasha.firebase.UserLoggingOperations
import com.torrador.konasha.ui.activity.MainActivity
import com.torrador.konasha.ui.custom.CustomDashboardCard
import com.torrador.konasha.ui.custom.arc.CustomArcSeekBar
import com.torrador.konasha.ui.dialogs.pwd_dialog.PwdDialog
import com.torrador.konasha.ui.fragment.setting_new.suggestions.SuggestionsFragment
import com.torrador.konasha.utils.Utility
import com.jaeger.library.StatusBarUtil

class NewSettingFragment : Fragment() {

    /**
     * Assigned in onActivityCreated before drawData runs; the sticker, export, sign-out and
     * usage-count calls all go through it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: NewSettingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; every lookup and listener is set later in onActivityCreated,
        // once requireView() can return this view.
        return inflater.inflate(R.layout.new_setting_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must precede drawData, which reads viewModel synchronously inside drawStaticsOfUsage
        // while it is still building the screen.
        viewModel = ViewModelProviders.of(this).get(NewSettingViewModel::class.java)
        (activity as MainActivity).csTitle.visibility = View.VISIBLE
        (activity as MainActivity).bottomBar.visibility = View.VISIBLE
        (activity as MainActivity).csTitle.showActions(getString(R.string.setting))
        StatusBarUtil.setColor(activity as MainActivity?, resources.getColor(R.color.bg_gray), 1)
        drawData()
        // The account-control block is only made visible when a user with a non-null uid is signed
        // in; each check builds a new UserLoggingOperations to read the current user.
        if (UserLoggingOperations().user != null) {
            if (UserLoggingOperations().user?.uid != null)
                requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_controlaccount).visibility = View.VISIBLE
        }
    }

    private fun drawData() {
        // Name and email are filled only for a signed-in user; otherwise both text views keep
        // whatever text the layout gives them.
        if (UserLoggingOperations().user != null) {
            requireView().findViewById<AppCompatTextView>(R.id.newsettings_txt_name).text =
                UserLoggingOperations().user?.displayName
            requireView().findViewById<AppCompatTextView>(R.id.newsettings_txt_email).text =
                UserLoggingOperations().user?.email
        }
        // The listener is attached before the saved value is applied below, so setting progress
        // there can fire onProgressChanged once and write the same size back.
        requireView().findViewById<AppCompatSeekBar>(R.id.newsettings_sc_fontsize).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Stored font size is progress plus 12: progress 0 saves 12 and progress 6 saves
                // 18.
                SharedPrefsData.getInstance(context).changeSetting("FontSizeSetting", progress + 12)
            }
        })
        // Reverses the 12 offset used when saving; with nothing stored, the default 14 gives
        // progress 2.
        requireView().findViewById<AppCompatSeekBar>(R.id.newsettings_sc_fontsize).progress = SharedPrefsData.getInstance(activity).getSetting("FontSizeSetting"  , 14) -12
        requireView().findViewById<AppCompatSeekBar>(R.id.newsettings_sc_fontsize).progressDrawable.setColorFilter(
            Color.parseColor("#FFCC33"),
            PorterDuff.Mode.SRC_IN
        )
        // Accounts signed in through Google have no password to change here
        var pwdChangeVisibility = View.VISIBLE
        // INVISIBLE hides the button but keeps its space, so the rows around it do not shift
        // between account types.
        if (UserLoggingOperations().isProviderEnabled("google.com"))
            pwdChangeVisibility = View.INVISIBLE
        val btnChangePassword = requireView().findViewById<Button>(R.id.newsettings_btn_changepassword)
        btnChangePassword.visibility = pwdChangeVisibility
        // All five social rows share openWebURL, which tells them apart by each view's tag rather
        // than by its id.
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_facebook).setOnClickListener { openWebURL(it) }
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_twitter).setOnClickListener { openWebURL(it) }
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_instgram).setOnClickListener { openWebURL(it) }
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_website).setOnClickListener { openWebURL(it) }
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_company).setOnClickListener { openWebURL(it) }
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_share).setOnClickListener { Utility.shareWithFriend(activity) }
        // Navigation is delegated to MainActivity.openFG, so this fragment does not manage the
        // back stack itself.
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_support).setOnClickListener { (activity as MainActivity).openFG(SuggestionsFragment.newInstance()) }
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_whatsappstickers).setOnClickListener {
            activity?.let { it1 -> viewModel.addStickerPackToWhatsApp(it1) }
        }
        // Flips the stored flag based on the mode currently active, then reads the mode again so
        // enableOrDisableNightMode receives the new value, and recreates the activity so the new
        // theme is applied to every view.
        requireView().findViewById<Button>(R.id.newsettings_btn_activeornot).setOnClickListener {

            if (Utility.isNightMode(context)) {
                SharedPrefsData.getInstance(context).changeSetting("AppNightMode", "0")
            } else {
                SharedPrefsData.getInstance(context).changeSetting(
                    "AppNightMode",
                    "1"
                )
            }
            Utility.enableOrDisableNightMode(activity, Utility.isNightMode(activity))
            (activity as MainActivity).recreate()
        }
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_deletedbenefits).setOnClickListener {
            (activity as MainActivity).openTrash()
        }
        // The export runs in the view model and is handed the host activity.
        requireView().findViewById<LinearLayout>(R.id.newsettings_lnr_exportdata).setOnClickListener {
            viewModel.exportData(activity!!)
        }
        // Database counts are loaded on this call, before any of the font or toggle state below is
        // restored.
        drawStaticsOfUsage()
        // Each font card clears all four cards through changeFont and resetFonts, saves its own
        // key, then repaints itself, so only the card clicked last shows as selected.
        requireView().findViewById<CardView>(R.id.newsettings_crd_font1).setOnClickListener {
            changeFont(Utility.FONT_ONE)
            requireView().findViewById<TextView>(R.id.newsettings_txt_font1).setTextColor(Color.WHITE)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font1)
                .setCardBackgroundColor(resources.getColor(R.color.progress_color))
        }
        requireView().findViewById<CardView>(R.id.newsettings_crd_font2).setOnClickListener {
            changeFont(Utility.FONT_TWO)
            requireView().findViewById<TextView>(R.id.newsettings_txt_font2).setTextColor(Color.WHITE)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font2)
                .setCardBackgroundColor(resources.getColor(R.color.progress_color))
        }
        requireView().findViewById<CardView>(R.id.newsettings_crd_font3).setOnClickListener {
            changeFont(Utility.FONT_THREE)
            requireView().findViewById<TextView>(R.id.newsettings_txt_font3).setTextColor(Color.WHITE)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font3)
                .setCardBackgroundColor(resources.getColor(R.color.progress_color))
        }
        requireView().findViewById<CardView>(R.id.newsettings_crd_font4).setOnClickListener {
            changeFont(Utility.FONT_FOUR)
            requireView().findViewById<TextView>(R.id.newsettings_txt_font4).setTextColor(Color.WHITE)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font4)
                .setCardBackgroundColor(resources.getColor(R.color.progress_color))
        }
        // Restores the highlight by clicking the card whose key matches, which also saves that
        // same key again; a stored value matching none of the four runs no card handler.
        val fontSetting = SharedPrefsData.getInstance(context).getSetting("FontSetting", Utility.FONT_ONE)
        if (fontSetting == Utility.FONT_ONE)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font1).performClick()
        else if (fontSetting == Utility.FONT_TWO)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font2).performClick()
        else if (fontSetting == Utility.FONT_THREE)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font3).performClick()
        else if (fontSetting == Utility.FONT_FOUR)
            requireView().findViewById<CardView>(R.id.newsettings_crd_font4).performClick()

        // The password dialog is reachable only when the button was left visible above.
        requireView().findViewById<Button>(R.id.newsettings_btn_changepassword).setOnClickListener {
            PwdDialog(context!!).show()
        }
        requireView().findViewById<Button>(R.id.newsettings_btn_signout).setOnClickListener {
            activity?.let { it1 -> viewModel.signOut(it1) }
        }
        // The two ShowDefaultData buttons act as a single toggle: each saves its flag, takes the
        // gradient background and light text, and strips the other button back to a transparent
        // background and normal text.
        requireView().findViewById<Button>(R.id.newsettings_btn_enableorshow).setOnClickListener {
            SharedPrefsData.getInstance(context).changeSetting("ShowDefaultData", "1")
            requireView().findViewById<Button>(R.id.newsettings_btn_enableorshow)
                .setBackgroundResource(R.drawable.btn_gradent)
            requireView().findViewById<Button>(R.id.newsettings_btn_enableorshow).setTextColor(resources.getColor(R.color.white_st))
            requireView().findViewById<Button>(R.id.newsettings_btn_disableorhide).setTextColor(resources.getColor(R.color.textColor))
            requireView().findViewById<Button>(R.id.newsettings_btn_disableorhide)
                .setBackgroundResource(android.R.color.transparent)
        }
        requireView().findViewById<Button>(R.id.newsettings_btn_disableorhide).setOnClickListener {
            SharedPrefsData.getInstance(context).changeSetting("ShowDefaultData", "0")

            requireView().findViewById<Button>(R.id.newsettings_btn_disableorhide)
                .setBackgroundResource(R.drawable.btn_gradent)
            requireView().findViewById<Button>(R.id.newsettings_btn_disableorhide).setTextColor(resources.getColor(R.color.white_st))
            requireView().findViewById<Button>(R.id.newsettings_btn_enableorshow).setTextColor(resources.getColor(R.color.textColor))
            requireView().findViewById<Button>(R.id.newsettings_btn_enableorshow)
                .setBackgroundResource(android.R.color.transparent)
        }

        // Line spacing is saved as the raw progress value, unlike font size, which carries an
        // offset.
        requireView().findViewById<AppCompatSeekBar>(R.id.newsettings_sc_linespace).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                SharedPrefsData.getInstance(context).changeSetting("LineSpacing", progress)
            }
        })
        // With nothing stored the bar starts at 5, and that value is then written back through the
        // listener attached above.
        requireView().findViewById<AppCompatSeekBar>(R.id.newsettings_sc_linespace).progress = SharedPrefsData.getInstance(context).getSetting("LineSpacing", 5)
        // A missing key counts as "1" and the comparison ignores case; any other value selects the
        // hide button, and the click both paints the toggle and writes the value again.
        if (SharedPrefsData.getInstance(context).getSetting("ShowDefaultData", "1")
                .equals("1", ignoreCase = true)
        ) {
            requireView().findViewById<Button>(R.id.newsettings_btn_enableorshow).performClick()
        } else {
            requireView().findViewById<Button>(R.id.newsettings_btn_disableorhide).performClick()
        }

        // The language buttons only call changeLanguage; their colors come from the locale check
        // below, and after a switch they are repainted when the recreated activity rebuilds this
        // screen.
        requireView().findViewById<Button>(R.id.newsettings_btn_arabic).setOnClickListener {
            changeLanguage("ar")
        }
        requireView().findViewById<Button>(R.id.newsettings_btn_english).setOnClickListener {
            changeLanguage("en")
        }
        // Locale 1 marks the Arabic button as selected; every other value marks English as
        // selected.
        if (Utility.getLocal(context) == 1) {

            requireView().findViewById<Button>(R.id.newsettings_btn_arabic).setBackgroundResource(R.drawable.bg_cart_rounded)
            requireView().findViewById<Button>(R.id.newsettings_btn_english)
                .setBackgroundResource(R.drawable.dialog_white_bg)
            requireView().findViewById<Button>(R.id.newsettings_btn_arabic)
                .setTextColor(resources.getColor(R.color.white_st))
            requireView().findViewById<Button>(R.id.newsettings_btn_english)
                .setTextColor(resources.getColor(R.color.textColor))
        } else {

            requireView().findViewById<Button>(R.id.newsettings_btn_arabic)
                .setBackgroundResource(R.drawable.dialog_white_bg)
            requireView().findViewById<Button>(R.id.newsettings_btn_english)
                .setBackgroundResource(R.drawable.bg_cart_rounded)
            requireView().findViewById<Button>(R.id.newsettings_btn_arabic).setTextColor(resources.getColor(R.color.textColor))
            requireView().findViewById<Button>(R.id.newsettings_btn_english).setTextColor(resources.getColor(R.color.white_st))
        }
        (activity as MainActivity).resetTopBottom()
    }

    // Locale 1 is Arabic, 2 is English
    private fun changeLanguage(lang: String) {
        // Returns early when the requested language is already active, so no recreate happens.
        // Otherwise the new locale is taken from the current one rather than from lang: from 1 it
        // becomes 2, and from 2 or any other value it becomes 1.
        if (Utility.getLocal(context) == 1)
            if (lang == "ar")
                return
        if (Utility.getLocal(context) == 2)
            if (lang == "en")
                return
        if (Utility.getLocal(context) == 1)
            Utility.changeLocale(2, context)
        else
            Utility.changeLocale(1, context)
        (activity as MainActivity).recreate()
    }

    /**
     * Clears every card's highlight before saving; the clicked card's handler applies its own
     * colors after this returns, so the order of these calls matters.
     */
    private fun changeFont(font: String) {
        resetFonts()
        SharedPrefsData.getInstance(context).changeSetting("FontSetting", font)

    }

    private fun drawStaticsOfUsage() {
        // Both counts are read straight from the DAOs on the calling thread while the screen is
        // being drawn.
        val countOfSources = AppDatabase.getAppDatabase(context).sourceDao.count
        val countOfFawed = AppDatabase.getAppDatabase(context).konashaDao.count
        // Null only when the fragment has no context; the codes 14 and 15 are passed to getCountOF
        // unchanged.
        var countOfQael: String? =
            context?.let { viewModel.getCountOF(14, it) }
        var countOfCategory: String? =
            context?.let { viewModel.getCountOF(15, it) }
        // Each count feeds both an arc and a dashboard card; the arc receives the raw count, not a
        // computed ratio.
        requireView().findViewById<CustomArcSeekBar>(R.id.newsettings_arc_remainingfawed)
            .setArcPercent(countOfFawed)
        requireView().findViewById<CustomArcSeekBar>(R.id.newsettings_arc_remainingsource)
            .setArcPercent(countOfSources)
        // Skipped when null; a non-null string is parsed with toInt, which throws
        // NumberFormatException if it is not a whole number.
        if (countOfQael != null)
            requireView().findViewById<CustomArcSeekBar>(R.id.newsettings_arc_remainingqael)
                .setArcPercent(countOfQael.toInt())
        if (countOfCategory != null)
            requireView().findViewById<CustomArcSeekBar>(R.id.newsettings_arc_remainingcategory)
                .setArcPercent(countOfCategory.toInt())
        requireView().findViewById<CustomDashboardCard>(R.id.newsettings_arc_totalfawedwritten)
            .setCardCount(countOfFawed)
        requireView().findViewById<CustomDashboardCard>(R.id.newsettings_arc_totalsourceswritten)
            .setCardCount(countOfSources)
        if (countOfCategory != null)
            requireView().findViewById<CustomDashboardCard>(R.id.newsettings_arc_totalcategorieswritten)
                .setCardCount(countOfCategory.toInt())
        if (countOfQael != null)
            requireView().findViewById<CustomDashboardCard>(R.id.newsettings_arc_totalqaelwritten)
                .setCardCount(countOfQael.toInt())
    }

    /**
     * Sets all four font cards and labels back to the unselected colors, so a selection can be
     * painted on a clean slate.
     */
    private fun resetFonts() {
        requireView().findViewById<TextView>(R.id.newsettings_txt_font1)
            .setTextColor(resources.getColor(R.color.setting_text_color))
        requireView().findViewById<TextView>(R.id.newsettings_txt_font2)
            .setTextColor(resources.getColor(R.color.setting_text_color))
        requireView().findViewById<TextView>(R.id.newsettings_txt_font3)
            .setTextColor(resources.getColor(R.color.setting_text_color))
        requireView().findViewById<TextView>(R.id.newsettings_txt_font4)
            .setTextColor(resources.getColor(R.color.setting_text_color))
        requireView().findViewById<CardView>(R.id.newsettings_crd_font1)
            .setCardBackgroundColor(resources.getColor(R.color.white))
        requireView().findViewById<CardView>(R.id.newsettings_crd_font2)
            .setCardBackgroundColor(resources.getColor(R.color.white))
        requireView().findViewById<CardView>(R.id.newsettings_crd_font3)
            .setCardBackgroundColor(resources.getColor(R.color.white))
        requireView().findViewById<CardView>(R.id.newsettings_crd_font4)
            .setCardBackgroundColor(resources.getColor(R.color.white))
    }

    /**
     * Compares the tag's string form with SocialTypes enum names; a null tag becomes the string
     * "null" and, like any unmatched tag, opens nothing.
     */
    fun openWebURL(v: View) {
        if (v.tag.toString() == SocialTypes.FaceBook.name) {
            Utility.openWebSite(
                "https://www.facebook.com/example-app-page/",
                context
            )
        } else if (v.tag.toString() == SocialTypes.Twitter.name) {
            Utility.openWebSite(
                "https://twitter.com/exampleApp",
                context
            )
        } else if (v.tag.toString() == SocialTypes.Instgram.name) {
            Utility.openWebSite(
                "https://www.instagram.com/exampleapp/",
                context
            )
        } else if (v.tag.toString() == SocialTypes.WebSite.name) {
            Utility.openWebSite(
                "https://app.example/",
                context
            )
        } else if (v.tag.toString() == SocialTypes.Company.name) {
            Utility.openWebSite(
                "https://company.example/",
                context
            )
        }
    }

    companion object {
        /**
         * Takes no arguments; everything shown is read from preferences, the database and the
         * signed-in user once the view exists.
         */
        fun newInstance() = NewSettingFragment()
    }


}
