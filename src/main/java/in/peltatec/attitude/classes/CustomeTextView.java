/*
 * Resolves a string resource through the context, then hands the text and asset font path to
 * MagicTextView.setSimpleCustomText.
 */
package in.peltatec.attitude.classes;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextView that shows a string resource in the typeface of a font file in the assets.
 */
public class CustomeTextView extends MagicTextView {

    public CustomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Context.getString throws Resources.NotFoundException for an unknown id, before any font is
     * loaded.
     */
    public void setCustomText(int resId, String fontPath) {
        setSimpleCustomText(getContext().getString(resId), fontPath);
    }
}
