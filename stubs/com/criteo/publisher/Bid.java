// Stand-in for the Criteo Publisher SDK's bid (com.criteo.publisher.Bid); the SDK is not served by
// the registry. The stand-in SDK never bids, so no Bid is ever made by it.
package com.criteo.publisher;

public class Bid {
    private final double price;

    public Bid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
