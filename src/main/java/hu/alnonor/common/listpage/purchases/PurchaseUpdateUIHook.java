/*
 * Callback run after a purchase is stored, once for each registered hook.
 */
package hu.alnonor.common.listpage.purchases;

public interface PurchaseUpdateUIHook {

	void purchaseHappened();
}
