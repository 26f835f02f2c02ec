/*
 * An empty public class with no fields or methods.
 */
package com.soldarix.starprint.share.rating;

public class RatingStub {
}
