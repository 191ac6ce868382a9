/*
 * Inflates the add_type_choice layout into itself. After initalize runs, it reports each tapped
 * button to an IOperation callback as one of three companion tags.
 */
package com.torrador.konasha.ui.custom

import android.content.Context
import android.widget.LinearLayout

import com.torrador.konasha.R
import com.torrador.konasha.data.interfce.IOperation
import kotlinx.android.synthetic.main.add_type_choice.view.*

class AskADDTypeDialog(context: Context) : LinearLayout(context) {

    companion object {
        @JvmField
        var BenefitTag = 100
        @JvmField
        var MolakhasTag = 101
        @JvmField
        var MoragaaTag = 102
    }

    init {
        inflate(context, R.layout.add_type_choice, this)
    }

    // Buttons stay inert until this runs. Clicks read the tag when tapped, so reassigning one
    // changes what is sent.
    fun initalize(callback: IOperation) {
        addtypechoice_btn_benefit.setOnClickListener {
            callback.onOperationSelected(BenefitTag)
        }

        addtypechoice_btn_molakhas.setOnClickListener {
            callback.onOperationSelected(MolakhasTag)
        }

        addtypechoice_btn_moragaa.setOnClickListener {
            callback.onOperationSelected(MoragaaTag)
        }
    }
}
