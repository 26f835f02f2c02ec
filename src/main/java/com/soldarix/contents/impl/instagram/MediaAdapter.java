/*
 * Feeds a GridView with blank header cells followed by thumbnail cells for a MediaList. The header
 * count equals the column count set by ColumnLayoutListener, so the headers fill one full row tall
 * enough for the profile and title area. Every position is shifted by that count when mapped to a
 * media. Item height and header count come from layout, and MediaLoadTask appends media pages.
 */
package com.soldarix.contents.impl.instagram;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldarix.lib.image.loader.ImageLoader;
import com.soldarix.lib.model.media.MediaInfo;
import com.soldarix.lib.model.media.MediaList;
import com.soldarix.starprint.R;

public class MediaAdapter extends BaseAdapter {

    private MediaList medias;

    private final Context context;

    /**
     * Cell height in pixels, 0 until the first layout pass sets it.
     */
    private int itemHeight = 0;
    private int headerCount = 0;
    private int headerHeight = 0;

    /**
     * Shared by all thumbnail cells and replaced rather than changed when the height changes, so
     * outdated cells can be spotted by their height.
     */
    private LayoutParams itemLayoutParams;

    private ImageLoader imageLoader;
 
    public MediaAdapter(Context context, ImageLoader imageLoader) {
        this.medias = new MediaList();
        this.context = context;
        this.imageLoader = imageLoader;
        this.itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Header height is the profile height plus the title height.
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.instagram_profile_height);
        headerHeight+=context.getResources().getDimensionPixelSize(R.dimen.title_height);
    }

    public int getHeaderCount() {
        return headerCount;
    }
    
    public MediaInfo getMedia(int position) {
        Object item = getItem(position);
        MediaInfo m = null;
        // Null for header and out-of-range positions, since getItem returns null there.
        if(item!=null && item instanceof MediaInfo){
        	m = (MediaInfo)item;
        }
        
        return m;
    }

    public void addMedia(MediaInfo media) {
        if (medias == null) {
            medias = new MediaList();
        }
        medias.add(media);
        notifyDataSetChanged();
    }

    public void addMedias(MediaList newMedias) {

        // An empty page is ignored entirely, so it neither notifies nor replaces the stored
        // pagination.
        if ((newMedias == null) || newMedias.isEmpty()) {
            return;
        }

        if (medias == null) {
            medias = new MediaList();
        }

        medias.addAll(newMedias);
        // Keeps only the newest page's pagination.
        medias.setPagination(newMedias.getPagination());
        
        notifyDataSetChanged();
    }

    public void clearMedias() {
        if (medias != null) {
            medias.clear();
            notifyDataSetChanged();
        }
    }

    public void setItemHeight(int height) {
        // Layout passes repeat often, so an unchanged height returns early instead of rebuilding
        // params and redrawing the grid each time.
        if (height == itemHeight){
            return;
        }
            
        itemHeight = height;

        itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);

        // Passes the same size to the image loader.
        imageLoader.setImageSize(height);

        notifyDataSetChanged();
    }

    public MediaList getMedias() {
        return medias;
    }

    public void setHeaderCount(int count) {
        // Does not call notifyDataSetChanged itself.
        headerCount = count;
    }
    
    @Override
    public int getCount() {
        // With 3 columns and 10 medias this gives 13: positions 0 to 2 are headers and positions 3
        // to 12 map to medias 0 to 9. A null list gives 0 even with headers set.
        return medias == null ? 0 : medias.size() + headerCount;
    }

    @Override
    public Object getItem(int position) {
        // Example with 3 headers: position 5 returns medias.get(2), and position 1 returns null.
        if ((position < 0) || (position >= getCount()) || (position < headerCount)) {
            return null;
        }
        return medias.get(position - headerCount);
    }

    @Override
    public long getItemId(int position) {
        // Header cells get distinct negative ids, and media ids start at 0 after the headers.
        if (position < headerCount) {
            // Position 0 gets -1 and position 1 gets -2, so header ids never clash with media ids.
            return -1 - position;
        }
        return position - headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep recycled header views from being passed in where an ImageView
        // is expected.
        return (position < headerCount) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // pad out the default header
        if (position < headerCount) {
            if (convertView == null) {
                convertView = new View(context);
            }
            // The height is set on every bind because recycled header views are reused.
            convertView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            return convertView;
        }

        // reuse views
        ImageView picture;
        if (convertView == null) {
            picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setLayoutParams(itemLayoutParams);
        } else {
            picture = (ImageView) convertView;
        }
        
        // A recycled cell may predate the latest height change, so it is given the current shared
        // params.
        if(picture.getLayoutParams().height != itemHeight){
        	picture.setLayoutParams(itemLayoutParams);
        }
        
        MediaInfo medium = getMedia(position);
        // Positions here are at least headerCount and below getCount, so getMedia returns a media.
        imageLoader.loadImage(medium.getThumb().getUrl(), picture);
        
        return picture;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
