/*
 * Only the (Context, AttributeSet) constructor is defined, so the view is built by layout
 * inflation, and each instance calls createFromAsset for its font file.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn in Roboto Regular, from assets/fonts.
 */
public class EditText_Roboto_Regular extends EditText {

    public EditText_Roboto_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
    }
}
