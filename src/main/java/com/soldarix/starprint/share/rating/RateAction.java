/*
 * The three answers a user can give to a rating prompt.
 */
package com.soldarix.starprint.share.rating;

public enum RateAction {
	Rate, Later, Never
}
