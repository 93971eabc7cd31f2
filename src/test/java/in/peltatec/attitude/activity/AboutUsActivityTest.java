/*
 * Checks that the about screen shows its title and privacy text, each in its own asset font, and
 * that a click on iv_drawer finishes the activity.
 */
package in.peltatec.attitude.activity;

import static org.junit.Assert.*;

import android.widget.TextView;

import in.peltatec.attitude.R;
import in.peltatec.attitude.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTitleAndPrivacyTextInTheirFontsAndClosesOnIcon() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.title);
        TextView privacy = activity.findViewById(R.id.tv_about_us);
        assertEquals("Video Status", title.getText().toString());
        // Screens.fontOf yields the asset path the typeface was loaded from, not a family name
        // from the font file.
        assertEquals("fonts/HARLOWSI.TTF", Screens.fontOf(title));
        assertEquals(activity.getString(R.string.policy_privacy_contnet), privacy.getText().toString());
        assertEquals("fonts/POORICH.TTF", Screens.fontOf(privacy));

        // isFinishing becomes true once finish() has been called, even though Robolectric does not
        // destroy the activity.
        activity.findViewById(R.id.iv_drawer).performClick();
        assertTrue(activity.isFinishing());
    }
}
