package icegroup.textviewjustify;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the TextViewJustify library, which no registry here serves: a TextView whose text
 * is justified (stretched to both edges, word by word) from Android 8.0 on, where the platform
 * justifies; before that the text stays as the TextView lays it out.
 */
public class TextViewJustify extends TextView {

    public TextViewJustify(Context context) {
        super(context);
        setJustify(true);
    }

    public TextViewJustify(Context context, AttributeSet attrs) {
        super(context, attrs);
        setJustify(true);
    }

    public TextViewJustify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setJustify(true);
    }

    /**
     * Sets the text, justified or not.
     */
    public void setText(CharSequence text, boolean justify) {
        setJustify(justify);
        setText(text);
    }

    private void setJustify(boolean justify) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD
                    : Layout.JUSTIFICATION_MODE_NONE);
    }
}
