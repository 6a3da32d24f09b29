/*
 * As with the Roboto EditText, only the inflation constructor exists, and every instance calls
 * createFromAsset on Lato-Bold.ttf inside that constructor.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in Lato Bold, from assets/fonts.
 */
public class MyTextView_Lato_Bold extends TextView {

    public MyTextView_Lato_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf"));
    }
}
