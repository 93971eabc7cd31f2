/*
 * Applies a typeface loaded from an asset path, then sets the given text.
 */
package in.peltatec.attitude.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows a given text in the typeface of a font file in the assets.
 */
public class MagicTextView extends TextView {

    /**
     * With only the XML-inflation constructor, this view is built from layouts, not by code.
     */
    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSimpleCustomText(String text, String fontPath) {
        // A fresh Typeface is built from the asset on every call, and a path with no asset makes
        // createFromAsset throw a RuntimeException.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
        setText(text);
    }
}
