/*
 * Shows the settings screen, which must be hosted by MainActivity because it casts the activity to
 * reach the title bar, bottom bar and openFG. When the view is created it creates the presenter,
 * fills in the signed-in user's details, styles the fonts, wires the font-size seekbar and asks
 * the presenter for the initial language, font and password-row state. Those answers, and the
 * results of later actions, come back through the ISettingsView callbacks at the bottom. Taps
 * either forward to the presenter or open other fragments through the host activity.
 */
package com.torrador.konasha.ui.fragment.settings;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrador.konasha.R;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.fragment.dashboard.DashBoardFragment_;
import com.torrador.konasha.ui.fragment.setting_new.suggestions.SuggestionsFragment;
import com.torrador.konasha.ui.fragment.settings.pwd_dialog.PwdDialog;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.ui.fragment.trash.TrashFG_;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;
import com.jaeger.library.StatusBarUtil;

public class FGSettings extends Fragment implements ISettings.ISettingsView {

    View host;
    TextView tvSeekbarValue;
    ISettings.ISettingsPresenter iSettingsPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        host = inflater.inflate(R.layout.fragment_settings, container, false);
        return host;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the listeners are attached because it creates the presenter that the click
        // handlers and the seekbar listener call.
        initalizeView();
        host.findViewById(R.id.settings_row_change_password).setOnClickListener(this::changePassword);
        // All four sample-font labels share changeFont, which tells them apart by view id.
        for (int id : new int[]{R.id.settings_txt_abcd_one, R.id.settings_txt_abcd_two, R.id.settings_txt_abcd_three, R.id.settings_txt_abcd_four})
            host.findViewById(id).setOnClickListener(this::changeFont);
        host.findViewById(R.id.settings_txt_change_lang).setOnClickListener(this::changeLang);
        host.findViewById(R.id.settings_row_reports).setOnClickListener(this::openReport);
        host.findViewById(R.id.settings_row_recyclebin).setOnClickListener(this::openRecycle);
    }

    void initalizeView() {
        ((MainActivity) getActivity()).getCsTitle().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getBottomBar().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getCsTitle().showActions(getString(R.string.setting));


        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white), 1);

        // The presenter must exist before setSeekbarCallbacks, whose listener calls it, and before
        // the three init calls below, whose results return through the view callbacks.
        iSettingsPresenter = new SettingsPresenter(getActivity(), this);
        if (new UserLoggingOperations().getUser() != null) {
            ((TextView) host.findViewById(R.id.settings_txt_name)).setText(new UserLoggingOperations().getUser().getDisplayName());
            ((TextView) host.findViewById(R.id.settings_txt_email)).setText(new UserLoggingOperations().getUser().getEmail());

            // The initial is set only when the display name has at least two characters; a null or
            // shorter name leaves the layout's text unchanged.
            if (new UserLoggingOperations().getUser().getDisplayName() != null && new UserLoggingOperations().getUser().getDisplayName().length() > 1)
                ((TextView) host.findViewById(R.id.settings_txt_fchar)).setText(new UserLoggingOperations().getUser().getDisplayName().substring(0, 1).toUpperCase());
        }

        FontsUtils.setFont(getActivity(),
                host.findViewById(R.id.settings_txt_makola),
                host.findViewById(R.id.settings_txt_my_account),
                host.findViewById(R.id.settings_txt_general),
                host.findViewById(R.id.settings_txt_display),
                host.findViewById(R.id.settings_txt_name),
                host.findViewById(R.id.settings_txt_email),
                host.findViewById(R.id.settings_txt_fchar));


        ((TextView) host.findViewById(R.id.settings_txt_abcd_one)).setTypeface(FontsUtils.getFontOf(getActivity(), Utility.FONT_ONE));
        ((TextView) host.findViewById(R.id.settings_txt_abcd_two)).setTypeface(FontsUtils.getFontOf(getActivity(), Utility.FONT_TWO));
        ((TextView) host.findViewById(R.id.settings_txt_abcd_three)).setTypeface(FontsUtils.getFontOf(getActivity(), Utility.FONT_THREE));
        ((TextView) host.findViewById(R.id.settings_txt_abcd_four)).setTypeface(FontsUtils.getFontOf(getActivity(), Utility.FONT_FOUR));
        ((MainActivity) getActivity()).changeTopBottomColors();
        setSeekbarCallbacks();
        iSettingsPresenter.initDefaultLanguage();
        iSettingsPresenter.loadFontType();
        iSettingsPresenter.enableChangePwd();

        // The account, profile, reports and recycle bin rows are shown only for a signed-in user
        // with a uid; otherwise they keep the visibility set in the layout.
        if (new UserLoggingOperations().getUser() != null && new UserLoggingOperations().getUser().getUid() != null) {
            host.findViewById(R.id.settings_lnr_account).setVisibility(View.VISIBLE);
            host.findViewById(R.id.settings_lnr_profile).setVisibility(View.VISIBLE);
            host.findViewById(R.id.settings_row_reports).setVisibility(View.VISIBLE);
            host.findViewById(R.id.settings_row_recyclebin).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seekbar progress is the font size minus 12, so progress 0 stands for size 12.
     */
    private void setSeekbarCallbacks() {
        tvSeekbarValue = host.findViewById(R.id.settings_txt_seekbar_val);
        final SeekBar seekbarFontSize = host.findViewById(R.id.settings_seekbar_font_size);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 3 shows 15 and sends size 15 to the presenter.
                tvSeekbarValue.setText(String.valueOf(progress + 12));
                iSettingsPresenter.changeFontSize(progress + 12);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This runs after the listener is attached, so if the progress differs from the current
        // one, onProgressChanged fires and sends the stored size back through changeFontSize. The
        // default is 15, which is progress 3.
        seekbarFontSize.setProgress(SharedPrefsData.getInstance(getActivity()).getSetting("FontSizeSetting", 15) - 12);
        seekbarFontSize.getProgressDrawable().setColorFilter(Color.parseColor("#FFCC33"), PorterDuff.Mode.SRC_IN);
        // The label reads the stored size directly, so it is right even when setProgress leaves
        // the progress unchanged and fires no callback.
        tvSeekbarValue.setText("" + SharedPrefsData.getInstance(getActivity()).getSetting("FontSizeSetting", 15));
    }

    void changeFont(View v) {
        // Clears every highlight first so that only the tapped label ends up in colorPrimaryDark.
        resetFonts();
        // Stays FONT_DEFAULT when the view id matches none of the four labels.
        String selectedFont = Utility.FONT_DEFAULT;
        switch (v.getId()) {
            case R.id.settings_txt_abcd_one:
                selectedFont = Utility.FONT_ONE;
                ((TextView) host.findViewById(R.id.settings_txt_abcd_one)).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case R.id.settings_txt_abcd_two:
                selectedFont = Utility.FONT_TWO;
                ((TextView) host.findViewById(R.id.settings_txt_abcd_two)).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case R.id.settings_txt_abcd_three:
                selectedFont = Utility.FONT_THREE;
                ((TextView) host.findViewById(R.id.settings_txt_abcd_three)).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case R.id.settings_txt_abcd_four:
                selectedFont = Utility.FONT_FOUR;
                ((TextView) host.findViewById(R.id.settings_txt_abcd_four)).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;

        };
        iSettingsPresenter.changeFontFamily(selectedFont);
    }

    private void resetFonts() {
        ((TextView) host.findViewById(R.id.settings_txt_abcd_one)).setTextColor(getResources().getColor(R.color.setting_text_color));
        ((TextView) host.findViewById(R.id.settings_txt_abcd_two)).setTextColor(getResources().getColor(R.color.setting_text_color));
        ((TextView) host.findViewById(R.id.settings_txt_abcd_three)).setTextColor(getResources().getColor(R.color.setting_text_color));
        ((TextView) host.findViewById(R.id.settings_txt_abcd_four)).setTextColor(getResources().getColor(R.color.setting_text_color));
    }

    void changeLang(View view) {
        iSettingsPresenter.changeLanguage();
    }

    void logoutUser(View view) {
        // The FirstUsingApp flag is set to true before the presenter logs out and resets the
        // account.
        SharedPrefsData.getInstance(getActivity()).changeSetting(Utility.FirstUsingApp, true);

        iSettingsPresenter.logout();
        iSettingsPresenter.resetAccount();
    }

    void changePassword(View view) {
        new PwdDialog(getContext()).show();
    }

    void openWebURL(View view) {
        // The clicked view must carry a non-null tag; its string is passed on as the link to open.
        String tagLink = view.getTag().toString();
        iSettingsPresenter.openWebURL(tagLink);
    }

    void resetSetting(View view) {
        iSettingsPresenter.resetSettings();
    }

    /**
     * The report and recycle bin rows open their screens through the host activity's openFG.
     */
    void openReport(View view) {
        ((MainActivity) getActivity()).openFG(new DashBoardFragment_());
    }

    void openRecycle(View view) {
        ((MainActivity) getActivity()).openFG(new TrashFG_());
    }


    void showSupportDialog(View view) {
        ((MainActivity) getActivity()).openFG(SuggestionsFragment.Companion.newInstance());

    }


    /**
     * The title doubles as state: when it equals change_to_arabic the plain language icon is
     * shown, otherwise the Arabic one.
     */
    @Override
    public void onLanguageChanged(String title) {
        ((TextView) host.findViewById(R.id.settings_txt_change_lang)).setText(title);
        ((ImageView) host.findViewById(R.id.settings_img_change_lang)).setBackgroundResource(title.equals(getString(R.string.change_to_arabic)) ? R.drawable.ico_language : R.drawable.ico_lang_ar);
    }

    @Override
    public void onFontFamilyChanged(String family) {
        Toast.makeText(getContext(), family, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFontSizeChanged(int size) {
        Toast.makeText(getContext(), "" + size, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignOutDone(boolean success, String message) {
        // On failure nothing happens; on success the activity is finished and the sign-in screen
        // is started from it.
        if (success) {
            getActivity().finish();
            FGSignin_.intent(getActivity()).start();
        }
    }

    @Override
    public void onEnabledChangePwd(boolean isEnabled) {
        // GONE rather than INVISIBLE, so the hidden password row takes up no space.
        host.findViewById(R.id.settings_row_change_password).setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }
}
