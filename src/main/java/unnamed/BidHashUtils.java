package unnamed;

import com.criteo.publisher.Bid;

public abstract class BidHashUtils {

    /**
     * Returns the hash code of a {@code Bid} as a hexadecimal string.
     *
     * @param bid {@code Bid} instance
     * @return hexadecimal form of the bid's hash code
     */
    public static final String toHexHash(Bid bid) {
        // The hash code is rendered as unsigned hex; for example, -1 gives "ffffffff". A null bid
        // throws NullPointerException.
        return Integer.toHexString(bid.hashCode());
    }
}
