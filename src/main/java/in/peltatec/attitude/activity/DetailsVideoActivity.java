/*
 * Lists the videos of one category in a two-column grid, fetched from a web API using the category
 * id from the launching intent. onCreate loads the first batch through GetAllPopular, then builds
 * the grid and adapter, then wires swipe-to-refresh, which calls LoadingAll to empty the list and
 * fetch it again. Both fetches parse the same JSON shape into DataItemMaster entries appended to
 * PopularVideoData, the list given to the adapter, and then tell the adapter to redraw.
 * OpenWatchVideo hands the list and a chosen position to the player screen. A banner ad is added
 * in code and destroyed with the activity.
 */
package in.peltatec.attitude.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import in.peltatec.attitude.Adapter.CategoryAdapter;
import in.peltatec.attitude.R;
import in.peltatec.attitude.classes.DataItemMaster;
import in.peltatec.attitude.fragments.WatchVideos_F;
import in.peltatec.attitude.utils.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsVideoActivity extends AppCompatActivity {

    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private GridLayoutManager gridLayoutManager;
    private CategoryAdapter articleAdapter;
    private boolean loading = true;
    private int page = 1;
    ProgressBar progressBar, next_loading;
    int number = 10;
    private Button button_try_again;
    private RecyclerView recycle_view_popular_fragment;
    private SwipeRefreshLayout swipe_refreshl_popular_fragment;
    private View view;
    private Boolean loaded = false;
    private RelativeLayout bannerAdContainer;
    AdView bannerAdViewfb;
    private int ad_count = 0;
    /**
     * Both fetch methods write into this list and the adapter is built from it. Entries are only
     * appended, and LoadingAll is the only place that empties it.
     */
    public ArrayList<DataItemMaster> PopularVideoData = new ArrayList<>();
    /**
     * Set from the "categoryid" extra before any request is built. It is concatenated into the URL
     * as is, so a missing extra puts the text null into the query.
     */
    String categoryid = "";
    String dynamicurlname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailvideo);
        progressBar = findViewById(R.id.disprogress);
        next_loading = findViewById(R.id.next_loading);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null at this point, because the toolbar has just been installed as the support
        // action bar.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView tvToolbarSettingTitle = findViewById(R.id.tvToolbarSettingTitle);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The category name only sets the toolbar title. The id is what selects the videos.
        Intent i = getIntent();
        String categoryname = i.getStringExtra("categoryname");
        categoryid = i.getStringExtra("categoryid");
        tvToolbarSettingTitle.setText(categoryname);
        // GetAllPopular runs before initView creates articleAdapter. This works because the
        // response is queued and delivered on the main thread after onCreate has returned, and by
        // then the adapter exists.
        GetAllPopular();
        initView();
        initAction();
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        // The banner is built in code with the ad unit id from resources and a 50dp height. It is
        // added to the container before it starts loading.
        bannerAdViewfb = new AdView(DetailsVideoActivity.this, getResources().getString(R.string.fb_banner_ad), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(bannerAdViewfb);
        bannerAdViewfb.loadAd();
    }

    private void initView() {
        recycle_view_popular_fragment = findViewById(R.id.recycle_view_popular_fragment);
        swipe_refreshl_popular_fragment = findViewById(R.id.swipe_refreshl_popular_fragment);
        // The refresh spinner ends its pull 200 pixels from the top instead of at the default
        // offset.
        swipe_refreshl_popular_fragment.setProgressViewOffset(false, 0, 200);
        // Two columns with vertical scrolling. The lookup set below lets some view types take a
        // whole row instead of one cell.
        gridLayoutManager = new GridLayoutManager(DetailsVideoActivity.this, 2, GridLayoutManager.VERTICAL, false);
        articleAdapter = new CategoryAdapter(PopularVideoData, DetailsVideoActivity.this);
        recycle_view_popular_fragment.setHasFixedSize(true);
        recycle_view_popular_fragment.setAdapter(articleAdapter);
        recycle_view_popular_fragment.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 spans the full row, view type 2 takes one cell
                switch (articleAdapter.getItemViewType(position)) {
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
    }

    /**
     * Fetches the category's videos while the centre progress bar is shown. It appends without
     * clearing first, so a second call would add the same entries again.
     */
    public void GetAllPopular() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest JsonRequest = new StringRequest(Request.Method.GET, "http://videoapp.example//api.php?cat_id=" + categoryid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be an object whose ALL_IN_ONE_VIDEO key holds an array.
                    // Otherwise the outer catch leaves the list unchanged, but the adapter is
                    // still notified and the bar is hidden.
                    JSONArray videos = new JSONObject(response).getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < videos.length(); i++) {
                        // Each entry has its own catch, so an entry missing any of the three
                        // string fields is skipped and the rest still load. For example, if 1 of
                        // 10 entries lacks video_url, 9 are added.
                        try {

                            JSONObject video = videos.getJSONObject(i);
                            DataItemMaster dataItem = new DataItemMaster();
                            dataItem.name = video.getString("video_title");
                            dataItem.imgurl = video.getString("video_thumbnail_s");
                            dataItem.videourl = video.getString("video_url");
                            PopularVideoData.add(dataItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                articleAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error nothing is added to the list, and only the progress
                // indicator is cleared.
                progressBar.setVisibility(View.GONE);
            }
        });
        // Zero retries, so one failed attempt goes straight to the error listener.
        JsonRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        App.getInstance().addToRequestQueue(JsonRequest);
    }

    public void initAction() {


        // A pull gesture reloads the category from scratch through LoadingAll.
        swipe_refreshl_popular_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                LoadingAll();
                loading = true;
            }
        });

    }

    /**
     * Requests the same URL as GetAllPopular but empties the list and redraws first, so the grid
     * is blank while the request runs. Progress is shown with the swipe layout's spinner instead
     * of the progress bar.
     */
    public void LoadingAll() {
        PopularVideoData.clear();
        articleAdapter.notifyDataSetChanged();
        swipe_refreshl_popular_fragment.setRefreshing(true);
        StringRequest JsonRequest = new StringRequest(Request.Method.GET, "http://videoapp.example//api.php?cat_id=" + categoryid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray videos = new JSONObject(response).getJSONArray("ALL_IN_ONE_VIDEO");
                            for (int i = 0; i < videos.length(); i++) {
                                try {

                                    JSONObject video = videos.getJSONObject(i);
                                    DataItemMaster dataItem = new DataItemMaster();
                                    dataItem.name = video.getString("video_title");
                                    dataItem.imgurl = video.getString("video_thumbnail_s");
                                    dataItem.videourl = video.getString("video_url");
                                    PopularVideoData.add(dataItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        articleAdapter.notifyDataSetChanged();
                        // The spinner is stopped on success and on error alike.
                        swipe_refreshl_popular_fragment.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The list was already cleared before the request, so after an error the
                        // grid stays empty until the next successful load.
                        swipe_refreshl_popular_fragment.setRefreshing(false);
                    }
                });
        // The retry policy is the same as in GetAllPopular: no retries before the error listener
        // runs.
        JsonRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        App.getInstance().addToRequestQueue(JsonRequest);
    }


    /**
     * Starts WatchVideos_F with the whole list under "arraylist", the index under "position", and
     * "frag" set to "user". pos is treated as an index into PopularVideoData.
     */
    public void OpenWatchVideo(int pos) {
        Intent intent = new Intent(DetailsVideoActivity.this, WatchVideos_F.class);
        intent.putExtra("arraylist", PopularVideoData);
        intent.putExtra("position", pos);
        intent.putExtra("frag", "user");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner that was created and added in onCreate.
        bannerAdViewfb.destroy();
        super.onDestroy();
    }

}
