// Stand-in for the Criteo Publisher SDK's bid callback (com.criteo.publisher.BidResponseListener).
// A null bid means no bid (no fill).
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
