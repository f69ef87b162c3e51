/*
 * Runs one bid request for a list of placements. It builds the request from the config provider,
 * hands it to the listener, sends it with the user agent, stamps every returned slot with the
 * current time, and then passes either the response or the caught exception back to the same
 * listener. execute is the SafeRunnable entry point that drives this sequence.
 */
package unnamed;

import com.criteo.publisher.BidResponseListener;
import com.criteo.publisher.context.ContextData;

import java.util.List;
import java.util.concurrent.ExecutionException;

class BidRequestTask extends SafeRunnable {

    private final ApiClient apiClient;

    private final ConfigProvider configProvider;

    private final Clock2 clock;
    private final ContextData contextData;

    private final BidResponseListener callback;
    private final List placements;

    BidRequestTask(ApiClient apiClient, ConfigProvider configProvider, Clock2 clock, List placements, ContextData contextData, BidResponseListener callback) {
        this.apiClient = apiClient;
        this.configProvider = configProvider;
        this.clock = clock;
        this.placements = placements;
        this.contextData = contextData;
        this.callback = callback;
    }

    /**
     * Reads the clock once, so every slot in one response gets the identical timestamp.
     */
    private void applyTimestamps(BidResponse bidResponse) {
        long now = this.clock.getCurrentTimeMillis();
        for (com.criteo.publisher.model.h slot : (List<com.criteo.publisher.model.h>) bidResponse.getSlots()) {
            slot.d(now);
        }
    }

    @Override
    public void execute() throws InterruptedException, ExecutionException {
        com.criteo.publisher.model.d request = this.configProvider.buildRequest(this.placements, this.contextData);
        // Blocks on the user-agent future. Its InterruptedException or ExecutionException leaves
        // execute directly and never reaches the listener.
        String str = (String) this.configProvider.getUserAgent().get();
        // Runs before the try block, so anything thrown here also escapes execute instead of
        // reaching the error callback.
        this.callback.a(request);
        try {
            BidResponse response = this.apiClient.sendBidRequest(request, str);
            applyTimestamps(response);
            this.callback.b(request, response);
        } catch (Exception e) {
            this.callback.c(request, e);
        }
    }
}
