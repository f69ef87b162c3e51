/*
 * Declares a purchase request check that can throw IOException, take a callback and reset.
 */
package unnamed;

import java.io.IOException;

interface FlowFilter {

    boolean accept(PurchaseRequest purchaseRequest) throws IOException;

    void setCallback(Listener listener);

    void reset();
}
