/*
 * Loads one page of Instagram media in the background and appends it to InstagramView's adapter. A
 * first-page load asks for the signed-in user's recent media and shows the progress layout, while
 * a load-more fetches view.nextMediasUrl. The page is kept in a field because the AsyncTask result
 * type is Void. onMediasLoaded then updates the next-page URL and shows a toast when nothing
 * usable came back.
 */
package com.soldarix.contents.impl.instagram;

import android.os.AsyncTask;
import android.widget.Toast;

import com.soldarix.lib.model.media.MediaList;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

class MediaLoadTask extends AsyncTask<Void, Void, Void> {

	final InstagramView view;
	private MediaList result;
	private boolean loadMore = false;
	/**
	 * InstagramView.loadMoreMedias reads this to skip overlapping requests. It is set when the
	 * background work starts and cleared after the result is applied.
	 */
	boolean loading = false;
	
	public MediaLoadTask(InstagramView view, boolean loadMore) {
		this.view = view;
		this.loadMore = loadMore;
		if (!loadMore) {
			// Progress is shown from the constructor, on the caller's thread, and only for
			// first-page loads.
			view.setProgressVisible(true);
		}
	}

	protected Void loadMedias(Void... params) {
		loading = true;
		if (loadMore) {
			/**
			 * load more old medias
			 */
			LogUtil.logDebug(InstagramView.tag, "Load Recent media, load more medias...");
			if (view.nextMediasUrl == null) {
				LogUtil.logError(InstagramView.tag, "next recent medias URL is null");
				// Returning early leaves result null, which onMediasLoaded reports as a load
				// error.
				return null;
			}

			result = view.apiClient.fetchMediaPage(view.nextMediasUrl);
		} else {
			/**
			 * load the latest medias
			 */
			LogUtil.logDebug(InstagramView.tag, "Load Recent media, load again medias...");
			String userId = null;
			if (view.apiClient.getUser() != null) {
				userId = view.apiClient.getUser().getUserId();
			}
			if (userId == null) {
				LogUtil.logError(InstagramView.tag, "Load recent medias fails, no userId...");
				return null;
			}
			result = view.apiClient.fetchRecentMedia( userId, 30);
		}

		LogUtil.logDebug(InstagramView.tag, "" + result);
		
		return null;
	}

	protected void onMediasLoaded(Void result) {
		super.onPostExecute(result);
		view.setProgressVisible(false);

		// Cleared first so that a failed or empty page stops further paging.
		view.nextMediasUrl = null;
		if (this.result != null && (loadMore || !this.result.isEmpty())) {
			view.adapter.addMedias(this.result);
			if(this.result.getPagination()!=null)
				view.nextMediasUrl = this.result.getPagination().getNextUrl();
		} else {
			// Only an empty first page gets the empty-list message. A failed load, or any
			// load-more without items such as an empty next page, shows the load error.
			int msgResId = (loadMore || this.result==null || !this.result.isEmpty())?R.string.msg_err_load_instagram_picture:R.string.msg_instagram_medias_list_empty;
			view.showToast(msgResId, Toast.LENGTH_LONG);
		}
		
		loading = false;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadMedias(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onMediasLoaded(result);
	}

}
