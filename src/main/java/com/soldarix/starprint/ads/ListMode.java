package com.soldarix.starprint.ads;

/**
 * Declaration order fixes the ordinals: Content is 0 and History is 1.
 */
public enum ListMode
{
	Content,
	History;
}
