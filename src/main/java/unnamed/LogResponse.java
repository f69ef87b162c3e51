/*
 * Immutable response carrying the wait before the next request; equality and hashing depend only
 * on that wait time.
 */
package unnamed;

final class LogResponse extends Response3 {
    private final long nextRequestWaitMillis;

    LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof Response3)) {
            return false;
        } else {
            // Equals any Response3 with the same wait time, not only a LogResponse.
            Response3 response = (Response3)o;
            return this.nextRequestWaitMillis != response.getNextRequestWaitMillis()?false:true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 by XOR, then XORs 1000003; e.g. 5000 gives 5000 ^
        // 1000003.
        return ((int)(this.nextRequestWaitMillis ^ this.nextRequestWaitMillis >>> 32) ^ 1000003);
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
