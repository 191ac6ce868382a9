/*
 * Shows one club content screen, picked by the "ItemType" string in the intent's "Bundle" extra.
 * onCreate fixes the orientation, styles the status bar and toolbar, then calls openFragment.
 * openFragment builds the matching fragment, passes the whole bundle as its arguments, and hands
 * it to openFG. openFG swaps the fragment into main_lnr_content and records it on the back stack.
 * Both the toolbar back button and the system back key go through goBack, which pops that stack
 * and closes the activity once the last entry is gone.
 */
package com.torrador.konasha.ui.activity.club

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.torrador.konasha.R
import com.torrador.konasha.ui.fragment.konasha_club.artical_show.ArticalViewFragment
import com.torrador.konasha.ui.fragment.konasha_club.book_benefits.BookBenefitsFragment
import com.torrador.konasha.ui.fragment.konasha_club.book_details.BookDetailsFragment
import com.torrador.konasha.ui.fragment.konasha_club.profile_details.ProfileDetailsFragment
import com.torrador.konasha.utils.Utility
import com.jaeger.library.StatusBarUtil

class ClubActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // Lock tablets to landscape and phones to portrait
        if (resources.getBoolean(R.bool.isTablet)) {
            // On SDK versions below 9 this picks fixed landscape; on later ones it picks sensor
            // landscape, so either landscape direction follows the device.
            requestedOrientation = if (android.os.Build.VERSION.SDK_INT < 9) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club)

        // Set Status Bar Color
        StatusBarUtil.setColor(this, resources.getColor(R.color.bg_gray))
        StatusBarUtil.setTranslucentForImageView(this, 7, findViewById(R.id.main_crd_viewneedoffset))

        setSupportActionBar(findViewById(R.id.main_tl_toolbar))
        if (supportActionBar != null) {

            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.title = ""
            supportActionBar!!.setIcon(null)
        }

        StatusBarUtil.setTranslucentForImageView(this, crdLayout)

        openFragment()

        findViewById<ImageButton>(R.id.main_btn_back).setOnClickListener { goBack() }

        // When Utility.getLocal reports 2, the back arrow is turned 180 degrees so it points the
        // other way.
        if (Utility.getLocal(this) == 2) {
            val backButton = findViewById<ImageButton>(R.id.main_btn_back)
            backButton.rotation = 180f
        }
    }

    private fun goBack() {
        // popBackStack is asynchronous, so the count read next still includes the entry being
        // popped. Example: with only the first fragment on the stack, the count is still 1, so the
        // activity finishes. With two entries, the count is 2, so only the pop happens.
        supportFragmentManager.popBackStack()
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        }
    }


    private fun openFragment() {

        val bundle: Bundle

        // The launching intent must carry this extra with an "ItemType" string, because the !!
        // calls below throw when ItemType is missing.
        bundle = intent.getBundleExtra("Bundle")


        // "book" and "articleTypes" both open BookDetailsFragment. Any ItemType that matches no
        // branch opens nothing and leaves the content area empty.
        if (bundle.getString("ItemType")!!.contentEquals("book")) {
            val fgBookDetails = BookDetailsFragment.newInstance()
            fgBookDetails.arguments = bundle
            openFG(fgBookDetails)
        } else if (bundle.getString("ItemType")!!.contentEquals("articleTypes")) {
            val fgBookDetails = BookDetailsFragment.newInstance()
            fgBookDetails.arguments = bundle
            openFG(fgBookDetails)
        } else if (bundle.getString("ItemType")!!.contentEquals("benefits")) {
            val fgBookBenfits = BookBenefitsFragment.newInstance()
            // Only the benefits screen receives CategoryType, set to 1 in the same bundle it gets
            // as arguments.
            bundle.putInt("CategoryType", 1)
            fgBookBenfits.arguments = bundle
            openFG(fgBookBenfits)
        } else if (bundle.getString("ItemType")!!.contentEquals("article")) {
            val fgArticle = ArticalViewFragment.newInstance()
            fgArticle.arguments = bundle
            openFG(fgArticle)
        } else if (bundle.getString("ItemType")!!.contentEquals("publicProfile")) {
            val fgProfile = ProfileDetailsFragment.newInstance()
            fgProfile.arguments = bundle
            openFG(fgProfile)
        }

    }

    /**
     * The system back key follows the same pop-or-finish rule as the toolbar button, not the
     * default behaviour.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * The new fragment replaces whatever is in main_lnr_content and fades in. The back-stack entry
     * is named after the fragment's class, and the commit runs asynchronously.
     */
    fun openFG(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.replace(R.id.main_lnr_content, fragment)
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.addToBackStack(fragment.javaClass.simpleName)
        fragmentTransaction.commit()
    }

    /**
     * This getter, like imgTop and nameView below, runs findViewById again on every access instead
     * of caching the view.
     */
    val crdLayout: View get() {
        return findViewById<CoordinatorLayout>(R.id.main_crd_viewneedoffset)
    }

    val imgTop : ImageView
        get() {
            return findViewById(R.id.main_img_imgtop)
        }
    val nameView : TextView
        get() {
            return findViewById(R.id.main_txt_name)
        }

}
