/*
 * Orders ShareTargets by descending priority: Twitter at 100 against TweetDeck at 1 gives 1 - 100
 * = -99, so Twitter sorts first; equal priorities give 0.
 */
package com.soldarix.lib.share;

import java.util.Comparator;

class ShareTargetComparator implements Comparator {
	
	final ShareTargetResolver owner;
	
	ShareTargetComparator(ShareTargetResolver shareTargetResolver) {
		super();
		this.owner = shareTargetResolver;
	}

	public int compareTargets(ShareTarget t1, ShareTarget t2)
    {
        return t2.priority != t1.priority ? t2.priority - t1.priority : 0;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareTargets((ShareTarget)o1, (ShareTarget)o2);
    }
}
