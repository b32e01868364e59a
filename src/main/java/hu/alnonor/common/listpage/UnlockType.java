/*
 * The ways a list-page shape can be unlocked, one constant each.
 */
package hu.alnonor.common.listpage;

public enum UnlockType {
	BASIC, BUYABLE, VIDEO_AD, INSTAGRAM, RATE, FACEBOOK
}
