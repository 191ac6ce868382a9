/*
 * Shows a five-field source form, prefilled from the stored record for detailsFolderId when one
 * exists. On Save, SourcePresenter packs the trimmed entries and sourceId into a SourceDetails,
 * which is handed to the callback set through setCallback before the dialog closes. Cancel closes
 * without reporting anything.
 */
package com.torrador.konasha.ui.dialogs.source;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.torrador.konasha.R;
import com.torrador.konasha.data.SourceDetails;
import com.torrador.konasha.data.interfce.ISourceDetails;
import com.torrador.konasha.utils.FontsUtils;

public class ADDSourceDialog extends Dialog {
    EditText edPageNo;
    EditText edFolderNo;
    EditText edDate;
    EditText edFilmNo;

    EditText edBabNo;


    ISourceDetails iaddResponse;
    ISource.ISourcePresenter iSource;

    public ADDSourceDialog(@NonNull Context context, String sourceId, String detailsFolderId) {
        super(context);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_source_view);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        iSource = new SourcePresenter(context, detailsFolderId);
        edFolderNo = findViewById(R.id.addsource_ed_folderno);
        edPageNo  = findViewById(R.id.addsource_ed_pageno);
        edFilmNo = findViewById(R.id.addsource_ed_filmno);
        edDate = findViewById(R.id.addsource_ed_datetime);
        edBabNo = findViewById(R.id.addsource_ed_bab);

        FontsUtils.setFont(context, new View[]{edBabNo,
                edDate, edFilmNo, edFolderNo, edPageNo,
                findViewById(R.id.addsource_btn_save),
                findViewById(R.id.addsource_btn_cancel),
                findViewById(R.id.addsource_txt_title)});
        Button btnSave  = findViewById(R.id.addsource_btn_save);
        // setCallback must have been called before Save is tapped, since the result goes straight
        // to iaddResponse.
        btnSave.setOnClickListener(view -> {
            String folNo = edFolderNo.getText().toString().trim();
            String bab = edBabNo.getText().toString().trim();
            String folPage= edPageNo.getText().toString().trim();
            String flmNo = edFilmNo.getText().toString().trim();
            String dat = edDate.getText().toString().trim();
            // The argument order follows the presenter's parameters: folder number becomes
            // mojaldNo, page becomes pageNo, film becomes halqaNo and date becomes tawqet.
            iaddResponse.onFillSourceDetails(iSource.onRequireAddSourceInfo(folNo, bab, folPage, flmNo, dat, sourceId));
            dismiss();
        });
        Button btnCancel = findViewById(R.id.addsource_btn_cancel);
        btnCancel.setOnClickListener(view -> dismiss());

        // Null when detailsFolderId is null or no record matches it; the fields then stay as
        // inflated.
        SourceDetails sourceDetails = iSource.loadKonashaData(detailsFolderId);
        if(sourceDetails != null) {
            // A missing value leaves its field empty.
            edFolderNo.setText(sourceDetails.getMojaldNo());
            edBabNo.setText(sourceDetails.getBab());
            edPageNo.setText(sourceDetails.getPageNo());
            edFilmNo.setText(sourceDetails.getHalqaNo());
            edDate.setText(sourceDetails.getTawqet());
        }
    }

    /**
     * Receives the SourceDetails built on each Save.
     */
    public void setCallback(ISourceDetails iaddResponse) {
        this.iaddResponse = iaddResponse;
    }


}
