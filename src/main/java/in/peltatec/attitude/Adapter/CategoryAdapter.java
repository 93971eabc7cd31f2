/*
 * Binds each item of a caller-owned list to an inflated category_item cell. The title is set at
 * once; the thumbnail arrives later from a Volley ImageRequest sent through App's shared queue and
 * is written straight into the holder's ImageView. Each holder remembers its last request so that
 * a rebind can cancel it before starting the next one. A tap passes the holder's current adapter
 * position to OpenWatchVideo on the context, so the context must be a DetailsVideoActivity for the
 * cast in the listener to succeed.
 */
package in.peltatec.attitude.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import in.peltatec.attitude.R;
import in.peltatec.attitude.activity.DetailsVideoActivity;
import in.peltatec.attitude.classes.DataItemMaster;
import in.peltatec.attitude.utils.App;

import java.util.ArrayList;

/**
 * The videos of a category, each one grid cell (view type 2) with its title and its thumbnail,
 * which App's Volley queue loads. A tap opens that video in the DetailsVideoActivity that shows
 * the grid.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VideoHolder> {
    /**
     * Every row reports this one type, so onCreateViewHolder ignores viewType and always inflates
     * category_item.
     */
    private static final int VIEW_TYPE_VIDEO = 2;
    /**
     * The list is kept as given, not copied: getItemCount and onBindViewHolder read it on each
     * call, so later changes by the owner show after a notify.
     */
    private final ArrayList<DataItemMaster> list;
    private final Context context;

    public CategoryAdapter(ArrayList<DataItemMaster> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, int position) {
        DataItemMaster item = list.get(position);
        holder.title.setText(item.name);
        // The old picture is cleared first, so a recycled cell shows nothing rather than the
        // previous video while the new bitmap loads.
        holder.thumbnail.setImageDrawable(null);
        // A recycled cell's earlier request is cancelled, so its thumbnail can't land on this video.
        if (holder.thumbnailRequest != null) {
            holder.thumbnailRequest.cancel();
        }
        // Max width and height 0 mean Volley decodes at full size; RGB_565 takes 2 bytes a pixel
        // instead of 4, and with a null error listener a failed load leaves the cell blank.
        holder.thumbnailRequest = new ImageRequest(item.imgurl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                holder.thumbnail.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null);
        // This depends on App.onCreate having set the instance, which Android does before any
        // activity exists.
        App.getInstance().addToRequestQueue(holder.thumbnailRequest);
        // The position is read at tap time through getAdapterPosition rather than captured here,
        // so it follows the holder if rows shift after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailsVideoActivity) context).OpenWatchVideo(holder.getAdapterPosition());
            }
        });
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView thumbnail;
        /**
         * This is null until the first bind and is replaced on every bind; it is the only state a
         * holder carries between binds.
         */
        ImageRequest thumbnailRequest;

        VideoHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        }
    }
}
