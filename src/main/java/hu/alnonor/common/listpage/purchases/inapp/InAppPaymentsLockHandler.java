/*
 * Two operations: record an unlock by purchase, and ask whether pro is bought.
 */
package hu.alnonor.common.listpage.purchases.inapp;

public interface InAppPaymentsLockHandler {

	void unlockByBuy();

	boolean isProBought();
}
