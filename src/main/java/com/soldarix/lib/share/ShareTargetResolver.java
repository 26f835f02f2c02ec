/*
 * Picks one installed app to receive plain-text shares. A fixed table of known share activities,
 * keyed by class name, is matched against the activities that answer an ACTION_SEND text/plain
 * query. The matches are sorted by priority, and the top one becomes the component of an explicit
 * send intent; each createShareIntent call re-runs the query and rebuilds resolvedTargets.
 */
package com.soldarix.lib.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Preferred Target Resolver
 *
 */
public class ShareTargetResolver {
	
	private HashMap<String, ShareTarget> knownTargets = null;
	private HashMap<String, ShareTarget> resolvedTargets = null;
	
	public ShareTargetResolver() {
		super();
		initKnownTargets();
	}
	
	private void initKnownTargets()
	{
		knownTargets = new HashMap<String, ShareTarget>();
		
		for (ShareTarget target : new ShareTarget[]{
			new ShareTarget(this, "Twitter", "com.twitter.android.composer.TextFirstComposerActivity", 100, null),
            new ShareTarget(this, "UberSocial", "com.twidroid.activity.SendTweet", 1, null),
            new ShareTarget(this, "TweetDeck", "com.tweetdeck.compose.ComposeActivity", 1, null),
            new ShareTarget(this, "TweetCaster", "com.handmark.tweetcaster.ShareSelectorActivity", 1, null),
            new ShareTarget(this, "Plume", "com.levelup.touiteur.appwidgets.TouiteurWidgetNewTweet", 1, null),
            new ShareTarget(this, "Twicca", "jp.r246.twicca.statuses.Send", 1, null)})
		{
			// Keys are activity class names only, so an installed activity matches by name
			// whatever its package.
			knownTargets.put(target.className, target);					
		}
	}
	
	private boolean resolveInstalledTargets(Context context) {
		
		if (context == null)  return false;
		
		resolvedTargets = new HashMap<String, ShareTarget>();
		
		int count, i;
		Intent sendIntent = new Intent("android.intent.action.SEND");
		PackageManager pm = context.getPackageManager();
		sendIntent.setType("text/plain");
		
		List<ResolveInfo> installedTargets = pm.queryIntentActivities(sendIntent, 0);
		count = installedTargets.size();
		for (i = 0; i < count; i++) {
			ActivityInfo ai = installedTargets.get(i).activityInfo;
			
			if (knownTargets.containsKey(ai.name)) 
			{
				ShareTarget target = knownTargets.get(ai.name);
				// The ActivityInfo is stored on the ShareTarget object held in knownTargets, so it
				// stays set across calls.
				target.activityInfo = ai;
				resolvedTargets.put(ai.name, target);
			}
		}
		return true;
	}
	
	/**
	 * Intent preferred target
	 */
	private ComponentName preferredTarget(Context context) {
		
		ComponentName componentName = null;
		
		if (!resolveInstalledTargets(context)) {
			return null;
		}
		
		
		if (resolvedTargets != null) {
			
			if (resolvedTargets.isEmpty()) return null;
			
			ArrayList<ShareTarget> list = new ArrayList<ShareTarget>();
			list.addAll(resolvedTargets.values());
			
			// Among equal priorities, such as the apps at 1, the winner depends on HashMap
			// iteration order, since the sort is stable and keeps that order.
			Collections.sort(list, new ShareTargetComparator(this));
			
			ActivityInfo ai = list.get(0).activityInfo;
			componentName = (ai == null ? null : new ComponentName(ai.packageName, ai.name));
		}
		
		return componentName;
	}
	
	
	/**
	 * Creates an intent to the preferred ComponentName for sharing data
	 */
	public Intent createShareIntent(Context context, Object data) {
		
		// Returns null when context is null or no known app is installed. data must be a String,
		// or the cast below throws ClassCastException.
		ComponentName target = preferredTarget(context);
		Intent shareIntent = null;
		
		if (target != null) 
		{
			shareIntent = new Intent("android.intent.action.SEND");
			shareIntent.setComponent(target);
			// Targets whose class name contains com.twidroid get the application/twitter type; all
			// others get text/plain.
			shareIntent.setType(target.getClassName().contains("com.twidroid") ? "application/twitter" : "text/plain");
			shareIntent.addCategory("android.intent.category.LAUNCHER");
			shareIntent.setFlags(2097152);
			shareIntent.putExtra(Intent.EXTRA_TEXT, (String)data);
		}
			
		return shareIntent;
	}
}
