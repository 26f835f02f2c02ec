/*
 * Hosts the Instagram login button, profile header and a paged photo grid. The constructor sets up
 * the InstagramClient, the ImageLoader and then the views, because the grid adapter needs the
 * loader and showProfile and updateLoginButton need the inflated views. MediaLoadTask fills the
 * adapter and updates nextMediasUrl, GridScrollListener asks for more pages, and
 * ColumnLayoutListener sizes the cells. A tapped photo opens PreviewDialog, whose confirmation
 * goes on to pictureCallback.
 */
package com.soldarix.contents.impl.instagram;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.contents.impl.picture.PreviewListener;
import com.soldarix.lib.image.loader.ImageLoader;
import com.soldarix.lib.instagram.oauth.InstagramClient;
import com.soldarix.lib.model.media.MediaInfo;
import com.soldarix.lib.model.media.User;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.ExternalStorage;
import com.soldarix.starprint.R;
import com.soldarix.starprint.view.ActivityBoundView;

import java.util.Locale;

public class InstagramView extends ActivityBoundView implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected static final String tag = InstagramView.class.getSimpleName();

    MediaAdapter adapter;      //For media list
    
    GridView gridView;

    int columnWidth;
    int columnSpacing;

    ImageLoader imageLoader;
    
    private Button loginButton;
    private Button cancelButton;
    private TextView titleView;

    PreviewListener pictureCallback;
    
    InstagramClient apiClient;
    
    private MediaLoadTask loadTask;
    
    /**
     * Holds the next page URL from the last loaded page. Null stops further paging, and
     * MediaLoadTask resets it before applying each result.
     */
    public String nextMediasUrl = null;

    PreviewDialog previewDialog;

    public InstagramView(Activity activity, PreviewListener pictureCallback) {
        super(activity);
        this.pictureCallback = pictureCallback;
        initApiClient();
        initThumbnails();
        initViews();
        showProfile(apiClient.getUser());
        updateLoginButton();
    }
    
    /**
     * Resets the header to the placeholder avatar before any download. A null user, as after
     * logout, blanks the names and leaves the title as the bare prefix.
     */
    void showProfile(User user){
    	TextView username = ((TextView) findViewById(R.id.username));
    	TextView fullnameText = ((TextView) findViewById(R.id.fullname));
    	String usernameText = "";
    	String fullname = "";
    	if(user!=null){
    		usernameText = user.getUserName();
    		fullname = user.getFullName();
    	}
    	
    	username.setText(usernameText);
    	fullnameText.setText(fullname);
    	titleView.setText("StarPrint@"+usernameText);
    	
    	((ImageView)findViewById(R.id.image)).setImageResource(R.drawable.ic_anonymous_user);
    	
    	if(user!=null && user.getProfilePic()!=null){
    		// The avatar is fetched on a plain thread, and AvatarLoader posts the bitmap back for
    		// display.
    		new Thread(new AvatarLoader(InstagramView.this, user)).start();
    	}
    }

    void setProgressVisible(boolean visible) {
    	findViewById(R.id.main_progress_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initThumbnails() {
        // The thumbnail dimension is both the target column width and the loader's initial image
        // size; ColumnLayoutListener later sets the actual cell height.
        columnWidth = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        columnSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        imageLoader = new ImageLoader(getActivity(), columnWidth);
        imageLoader.setLoadingImage(R.drawable.empty_photo);
        imageLoader.initCache(getActivity());
    }

    private void initViews() {
		// Inflated into this view itself, so the findViewById calls here and in showProfile
		// resolve against this layout.
		LayoutInflater.from(getActivity()).inflate(R.layout.instagram_dialog_layout, this, true);
    	
    	loginButton = (Button)findViewById(R.id.login);
    	loginButton.setOnClickListener(this);
    	
    	cancelButton = (Button)findViewById(R.id.btn_cancel);
    	cancelButton.setOnClickListener(this);
    	
    	titleView = (TextView)findViewById(R.id.title);
    	titleView.setText("StarPrint@");
    	
    	initGrid();
    }
    
    private void initApiClient(){
    	apiClient = new InstagramClient(getActivity(), InstagramConfig.clientId, InstagramConfig.clientSecret, InstagramConfig.callbackUrl);
    }

	private void initGrid() {
        adapter = new MediaAdapter(getActivity(), imageLoader);

        gridView = (GridView)findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new GridScrollListener(this));

        // Fires on every layout pass, including the one forced in onConfigurationChanged, so the
        // column count follows the grid width.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(this));
    }
    
    final void updateLoginButton(){
    	if (apiClient.isLoggedIn())
        	loginButton.setText(R.string.label_logout);
        else
        	loginButton.setText(R.string.label_login);
    }
    
    private void startLogin(){
        apiClient.authorize(new AuthListener(this));
    }
    
    final void loadMediaList(){
		// Without a signed-in user nothing is requested, and onNoUser does nothing.
		if(apiClient.getUser()==null){
			onNoUser();
		}
			
		else{
			// Cancels an earlier load so that only the latest first-page request fills the
			// adapter.
			if(loadTask!=null){
				loadTask.cancel(true);
			}
			
    		loadTask = new MediaLoadTask(InstagramView.this, false);
        	loadTask.execute();
		}
		
	}
    
    /**
     * Synchronized and gated on the current task's loading flag, so repeated onScroll calls during
     * a page load don't start parallel requests. With no next URL it does nothing.
     */
    final synchronized void loadMoreMedias(){
    	LogUtil.logDebug(InstagramView.tag, "onScroll, start load more...mNextRecentMediasUrl=" + nextMediasUrl);
		if(nextMediasUrl!=null){
			if(loadTask!=null && loadTask.loading){
				LogUtil.logDebug(InstagramView.tag, "onScroll, mLoadMediasTask is loading, don't need to load more");
			}else{
				loadTask = new MediaLoadTask(InstagramView.this, true);
				loadTask.execute();
			}
		}	
    }
    
    private void onNoUser(){
    }
    
    /**
     * Cancels any load, then clears paging, progress, the session, the image cache, the header and
     * the grid, leaving a signed-out view.
     */
    private void logout() {
    	if(loadTask!=null){
    		loadTask.cancel(true);
    		loadTask = null;
    	}
    	nextMediasUrl = null;
    	setProgressVisible(false);
    	apiClient.logout();
    	imageLoader.clearCache();
    	
    	updateLoginButton();
    	showProfile((User)null);
    	
        adapter.clearMedias();
    }
    
    /**
     * The preview dialog is created once and reused. Each call shows it and starts loading the
     * given path.
     */
    protected void showPreview(String path){
    	if(previewDialog==null){
    		previewDialog = new PreviewDialog(getActivity(), new MediaCallback(InstagramView.this));
    	}
    	
    	previewDialog.showPreview(path);
    }
    
    
    @Override
	public void stop(){
    	super.stop();
    	
    	// Asks the loader to abandon pending work and writes its cache out while the view is
    	// stopped.
    	imageLoader.setExitTasksEarly(true);
    	imageLoader.flushCache();
    }
    
    @Override
	public void resume(){
    	super.resume();
    	
    	// Re-enables loader work and redraws the grid so that visible cells request their
    	// thumbnails again.
    	imageLoader.setExitTasksEarly(false);
		adapter.notifyDataSetChanged();
		
    }
    
    @Override
	public void pause(){
    	super.pause();

    	// pause only closes the cache and leaves the early-exit flag unchanged.
    	imageLoader.closeCache();
    }
    
    public void refresh(){
    	// Clears the grid first so the first page isn't appended to old items.
    	adapter.clearMedias();
		loadMediaList();
    }
    

    /* --------------------------------------------
     *                   CALLBACKS
     * -------------------------------------------- */

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        // Cancel dismisses any open preview, then asks pictureCallback to close the login dialog.
        case R.id.btn_cancel:
        	if(previewDialog!=null)
        		previewDialog.dismiss();
        	if(pictureCallback!=null)
        		pictureCallback.onCloseRequest();
            break;
        case R.id.login:
        	// The one login button toggles: it logs out when signed in, and otherwise starts
        	// authorization, after which AuthListener refreshes the view.
        	if(apiClient.isLoggedIn())
        		logout();
        	else
        		startLogin();
            break;
        }
    }
    

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logDebug(tag, "onConfigurationChanged");
        // Forces ColumnLayoutListener to recompute the columns for the new width.
        gridView.getViewTreeObserver().dispatchOnGlobalLayout();
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		MediaInfo media = adapter.getMedia(position);
		
		String path = null;
		// A media without a standard image leaves path null, which the preview reports as file not
		// found.
		if(media!=null && media.getStandard()!=null)
			path = media.getStandard().getUrl();
		
		// A preview opens only when external storage is mounted; otherwise a toast combines the
		// load error and the storage error.
		if(ExternalStorage.isExternalStorageMounted()){
			showPreview(path);
		}else{
			// Any exception from building or showing the toast is ignored.
			try{
				Toast.makeText(getActivity(), 
					String.format(Locale.US, "%s %s", getStringRes(R.string.msg_err_load_instagram_picture), getStringRes(R.string.common_text_sdcard_error)), 
					Toast.LENGTH_LONG).show();
			}catch(Exception e){}
        }
		
	}
    
}
