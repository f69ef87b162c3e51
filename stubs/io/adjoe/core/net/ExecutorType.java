// Stand-in for the adjoe SDK's thread kinds (io.adjoe.core.net.ExecutorType).
package io.adjoe.core.net;

public enum ExecutorType {
    MAIN, NETWORK, IO
}
