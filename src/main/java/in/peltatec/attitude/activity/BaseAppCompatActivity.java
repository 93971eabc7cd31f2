/*
 * Wraps the base context of every activity that extends this class with the Calligraphy wrapper
 * before it is attached, so views inflated there can pick up custom fonts.
 */
package in.peltatec.attitude.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
