/*
 * Builds a text input row with an optional start icon, an optional end checkbox and an edit field,
 * configured from XML attributes. The constructor only reads and stores the attribute values. The
 * child views are assigned from outside: CustomEditText_.onViewChanged sets startIcon, endIcon and
 * userInput. initView must run after that, since it uses all three. It applies the stored values,
 * turns the end checkbox into a show/hide password switch when that is enabled, and aligns the
 * text by locale through changeTextDirection.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.torrador.konasha.R;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;

public class CustomEditText extends LinearLayout {

    AppCompatImageView startIcon;
    CheckBox endIcon;
    AppCompatEditText userInput;
    Context context;
    int startIconDrawable ;
    int endIconDrawable ;
    boolean startIconVisibility;
    boolean endIconVisibility;
    String userText;
    String userHint;
    boolean pwdToggleEnabled;
    int inputType;


    public CustomEditText(Context context ,AttributeSet attrs) {
        super(context, attrs);


        this.context = context;
        // Attributes missing from the XML fall back to the defaults below: the two drawables, both
        // icons visible, toggle off, and InputType.TYPE_NULL. Text and hint stay null when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText , 0 , 0);

        startIconDrawable = a.getResourceId(R.styleable.CustomEditText_cetStartIcon, R.drawable.ico_said);
        endIconDrawable = a.getResourceId(R.styleable.CustomEditText_cetEndIcon, R.drawable.password);
        startIconVisibility = a.getBoolean(R.styleable.CustomEditText_cetStartIconVisible, true);
        endIconVisibility = a.getBoolean(R.styleable.CustomEditText_cetEndIconVisible, true);
        userText = a.getString(R.styleable.CustomEditText_cetText);
        userHint = a.getString(R.styleable.CustomEditText_cetHint);
        pwdToggleEnabled = a.getBoolean(R.styleable.CustomEditText_cetPasswordToggle , false);
        inputType = a.getInt(R.styleable.CustomEditText_cetInputType ,InputType.TYPE_NULL);


        // The TypedArray is released once every value has been copied into fields, so nothing
        // later reads from it.
        a.recycle();
    }

    void initView()
    {

        // start icon
        String entryName = getResources().getResourceEntryName(startIconDrawable);
        // The stored resource id is turned into its entry name and looked up again in this app's
        // package, giving the id of the drawable with that name there.
        int startDrawableId = context.getResources().getIdentifier(entryName, "drawable", getContext().getPackageName());
        // end icon
        entryName = getResources().getResourceEntryName(endIconDrawable);
        int endDrawableId = context.getResources().getIdentifier(entryName, "drawable", getContext().getPackageName());

        startIcon.setImageResource(startDrawableId);
        // The end icon is a CheckBox, so its drawable goes into the background rather than an
        // image source.
        endIcon.setBackgroundResource(endDrawableId);

        getUserInput().setInputType(inputType);
        startIcon.setVisibility(startIconVisibility? VISIBLE : GONE);
        endIcon.setVisibility(endIconVisibility ? VISIBLE : GONE);

        changeTextDirection();


        //if the password toggle is enabled(Checkbox with password style)
        if(pwdToggleEnabled) {
            //set Password Transformation pwd for start visibility
            getUserInput().setTransformationMethod(new PasswordTransformationMethod());
            // Checked shows the password as plain text and unchecked masks it again; gravity is
            // reapplied through changeTextDirection after each switch.
            endIcon.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    //when checked  the password transformation pwd will remove last transformation
                    getUserInput().setTransformationMethod(null);
                    changeTextDirection();
                } else {
                    //when unchecked  the password should return to its Transformation
                    getUserInput().setTransformationMethod(new PasswordTransformationMethod());
                    changeTextDirection();
                }
            });
        }
        // A null userText or userHint, as left when the attribute is missing, leaves the field
        // with empty text or no hint.
        getUserInput().setText(userText);
        getUserInput().setHint(userHint);

        FontsUtils.setFont(context ,getUserInput());

    }

    public AppCompatImageView getStartIcon() {
        return startIcon;
    }

    public void setStartIcon(AppCompatImageView startIcon) {
        this.startIcon = startIcon;
    }

    public CheckBox getEndIcon() {
        return endIcon;
    }

    public void setEndIcon(CheckBox endIcon) {
        this.endIcon = endIcon;
    }

    public AppCompatEditText getUserInput() {
        return userInput;
    }

    public void setUserInput(AppCompatEditText userInput) {
        this.userInput = userInput;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getStartIconDrawable() {
        return startIconDrawable;
    }

    /**
     * Like the other setters here, this only updates the stored value, which initView reads when
     * it applies the icons.
     */
    public void setStartIconDrawable(int startIconDrawable) {
        this.startIconDrawable = startIconDrawable;
    }

    public int getEndIconDrawable() {
        return endIconDrawable;
    }

    public void setEndIconDrawable(int endIconDrawable) {
        this.endIconDrawable = endIconDrawable;
    }

    public String getUserText() {
        return userText;
    }

    /**
     * Only the field changes; the edit field shows the new value only if initView runs afterwards.
     */
    public void setUserText(String userText) {
        this.userText = userText;
    }

    /**
     * Right-aligns the edit field when Utility.getLocal returns 1 and left-aligns it for any other
     * value, keeping it vertically centred in both cases.
     */
    public void changeTextDirection(){
        boolean isArabic = Utility.getLocal(context) == 1;
        if(isArabic) getUserInput().setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        else getUserInput().setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
