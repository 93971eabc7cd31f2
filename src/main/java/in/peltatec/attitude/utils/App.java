/*
 * Stores itself in a static field when the application is created and builds one Volley
 * RequestQueue lazily on the first addToRequestQueue, so every caller shares that queue.
 */
package in.peltatec.attitude.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every request of the app goes through.
 */
public class App extends Application {
    /**
     * This is null until onCreate runs, and getInstance returns whatever is here at the time.
     */
    private static App instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized App getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is made on first use from the application context, so it does not hold on to
        // any activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
