/*
 * Value object pairing a nonce with an optional cloud project number. getLabel exposes the nonce
 * and getTimestamp exposes the number. Equality accepts any TimestampedEntry whose label and
 * timestamp match these fields.
 */
package unnamed;

final class IntegrityTokenRequestImpl extends TimestampedEntry {
    private final String nonce;
    private final Long cloudProjectNumber;

    @Override
    public final Long getTimestamp() {
        return this.cloudProjectNumber;
    }

    @Override
    public final String getLabel() {
        return this.nonce;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TimestampedEntry) {
            TimestampedEntry et = (TimestampedEntry) obj;
            // nonce must be non-null, since both equals and hashCode call methods on it directly.
            if (this.nonce.equals(et.getLabel())) {
                // A null project number equals only a null timestamp.
                if (this.cloudProjectNumber == null ? et.getTimestamp() == null : this.cloudProjectNumber.equals(et.getTimestamp())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.nonce.hashCode();
        Long l = this.cloudProjectNumber;
        // Computes (1000003 ^ nonceHash) * 1000003 and then XORs in the number's hash, or 0 when
        // the number is null. Example: nonceHash 0 with a null number gives 1000003 * 1000003,
        // which overflows int and wraps.
        return ((1000003 ^ hashCode) * 1000003) ^ (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        String str = this.nonce;
        return "IntegrityTokenRequest{nonce=" + str + ", cloudProjectNumber=" + this.cloudProjectNumber + "}";
    }

    IntegrityTokenRequestImpl(String nonce, Long cloudProjectNumber, RequestContext requestContext) {
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
