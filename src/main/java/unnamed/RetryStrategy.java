/*
 * Interface of three methods that turn a request size, or a response code, length, exception and
 * zeros count, into numbers.
 */
package unnamed;

import java.io.IOException;

public interface RetryStrategy {

    int readSize(int requestSize);

    long readValue(int code, long responseLength, IOException exception, int zeros);

    long readValueOrDefault(int code, long responseLength, IOException e, int zeros);
}
