/*
 * Turns Instagram API JSON text into the media model objects. The response parsers first check the
 * meta code and return null unless it is 200. Required fields are read with strict getters, so a
 * missing one throws JSONException to the caller. The pagination, image and caption parsers
 * instead catch their own errors and yield null for that part alone. parseUserField serves the
 * token exchange reply, whose user object sits at the top level rather than under data.
 */
package com.soldarix.lib.instagram.oauth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.soldarix.lib.model.media.Caption;
import com.soldarix.lib.model.media.ImageInfo;
import com.soldarix.lib.model.media.MediaInfo;
import com.soldarix.lib.model.media.MediaList;
import com.soldarix.lib.model.media.Pagination;
import com.soldarix.lib.model.media.User;
import com.soldarix.lib.log.LogUtil;

class InstagramParser {

	/**
	 * Public keys; InstagramClient stores the saved full name under FULL_NAME.
	 */
	public static final String ID = "id";
	public static final String USER = "user";
	public static final String USERNAME = "username";
	public static final String FULL_NAME = "full_name";
	public static final String PROFILE_PICTURE = "profile_picture";
	public static final String COUNTS = "counts";
	public static final String MEDIA = "media";
	public static final String FOLLOWED_BY = "followed_by";
	public static final String FOLLOWS = "follows";
	public static final String CODE = "code";
	
	private static final String META = "meta";
	private static final String DATA = "data";

	private static final String PAGINATION = "pagination";
	private static final String NEXT_URL = "next_url";
	private static final String NEXT_MAX_ID = "next_max_id";
	private static final String TEXT = "text";
	private static final String CREATED_TIME = "created_time";
	private static final String CAPTION = "caption";
	private static final String URL = "url";
	private static final String WIDTH = "width";
	private static final String HEIGHT = "height";
	private static final String IMAGES = "images";
	private static final String LOW_RESOLUTION = "low_resolution";
	private static final String THUMBNAIL = "thumbnail";
	private static final String STANDARD_RESOLUTION = "standard_resolution";

	private static final String TAG = InstagramParser.class.getSimpleName();

	/**
	 * Expects an object with a meta object and a data user object; either one missing throws, and
	 * a meta code other than 200 returns null.
	 */
	public static User parseUserResponse(String response) throws JSONException {
		JSONObject jsonObj = new JSONObject(response);
		if (isSuccess((jsonObj.getJSONObject(META)))) {
			return parseUser(jsonObj.getJSONObject(DATA));
		}
		return null;
	}

	public static User parseUserField(JSONObject jsonObj) throws JSONException {
		return parseUser(jsonObj.getJSONObject(InstagramParser.USER));
	}

	/**
	 * Builds one MediaInfo per item in data, holding its id, an optional caption and the three
	 * image sizes. Returns null when meta's code is not 200, and throws if pagination, data, an
	 * id, images or one of the three size objects is missing.
	 */
	public static MediaList parseMediaResponse(String response) throws JSONException {
		MediaList mediaList = new MediaList();
		JSONObject jsonObj = new JSONObject(response);
		if (isSuccess(jsonObj.getJSONObject(META))) {
			mediaList.setPagination(parsePagination(jsonObj.getJSONObject(PAGINATION)));
			JSONArray jsonArray = jsonObj.getJSONArray(DATA);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject mediaJSONObj = jsonArray.getJSONObject(i);
				String id = mediaJSONObj.getString(ID);
				Caption caption = null;
				// isNull is true both for an absent key and for a JSON null, so either leaves
				// caption null.
				if (!mediaJSONObj.isNull(CAPTION)) {
					caption = parseCaption(mediaJSONObj.getJSONObject(CAPTION));
				}
				JSONObject jsonObjImages = mediaJSONObj.getJSONObject(IMAGES);
				ImageInfo lowImg = parseImage(jsonObjImages.getJSONObject(LOW_RESOLUTION));
				ImageInfo thumbImg = parseImage(jsonObjImages.getJSONObject(THUMBNAIL));
				ImageInfo standardImg = parseImage(jsonObjImages.getJSONObject(STANDARD_RESOLUTION));

				MediaInfo mediaInfo = new MediaInfo();
				mediaInfo.setId(id);
				mediaInfo.setCaption(caption);
				mediaInfo.setLowImg(lowImg);
				mediaInfo.setThumb(thumbImg);
				mediaInfo.setStandard(standardImg);
				mediaList.add(mediaInfo);
			}

		} else {
			mediaList = null;
		}
		return mediaList;
	}

	/**
	 * All four keys must be present, or JSONException reaches the caller.
	 */
	public static User parseUser(JSONObject jsonObj) throws JSONException {

		String id = jsonObj.getString(ID);
		String userName = jsonObj.getString(USERNAME);
		String fullName = jsonObj.getString(FULL_NAME);
		String profilePic = jsonObj.getString(PROFILE_PICTURE);
		return new User(id, userName, fullName, profilePic);
	}

	/**
	 * Any problem reading the code, such as a missing key or a non-numeric value, counts as
	 * failure and is logged rather than thrown.
	 */
	public static boolean isSuccess(JSONObject meta) {
		try {
			int code = meta.getInt(CODE);
			return (code == 200);

		} catch (Exception e) {
			LogUtil.logError(TAG, e);
			return false;
		}
	}

	/**
	 * Returns null when next_url is absent or null, meaning there is no further page; next_max_id
	 * must then be present too, or the error is logged and null returned.
	 */
	private static Pagination parsePagination(JSONObject jsonObj) {
		Pagination pagination = null;
		try {
			if (!jsonObj.isNull(NEXT_URL)) {
				String nextUrl = jsonObj.getString(NEXT_URL);
				String nextMaxId = jsonObj.getString(NEXT_MAX_ID);
				pagination = new Pagination(nextUrl, nextMaxId);
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
		return pagination;

	}

	/**
	 * The url value is passed as ImageInfo's first argument; width and height must be numbers, or
	 * the whole image becomes null.
	 */
	private static ImageInfo parseImage(JSONObject jsonObj) {
		ImageInfo imageInfo = null;
		try {
			String id = jsonObj.getString(URL);
			int width = jsonObj.getInt(WIDTH);
			int height = jsonObj.getInt(HEIGHT);
			imageInfo = new ImageInfo(id, width, height);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
		return imageInfo;
	}

	/**
	 * Caption takes id, text, then created time, an order that differs from the order of the JSON
	 * reads.
	 */
	private static Caption parseCaption(JSONObject jsonObj) {
		Caption caption = null;

		try {
			String id = jsonObj.getString(ID);
			String createdTime = jsonObj.getString(CREATED_TIME);
			String text = jsonObj.getString(TEXT);
			caption = new Caption(id, text, createdTime);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
		return caption;
	}

}
