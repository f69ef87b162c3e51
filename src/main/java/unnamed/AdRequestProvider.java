/*
 * Supplies ad tasks for the Criteo publisher hook, each call returning a new BidTask wrapped in a
 * ClockedAdTask that share one bid repository and one clock.
 */
package unnamed;

import com.criteo.publisher.j;

public class AdRequestProvider implements j.a {
    private final BidRepository bidManager;
    private final ClockSource clock;

    public AdRequestProvider(BidRepository bidRepository, ClockSource clockSource) {
        this.bidManager = bidRepository;
        this.clock = clockSource;
    }

    @Override // com.criteo.publisher.j.a
    public AdTask a() {
        return new ClockedAdTask(new BidTask(this.bidManager, this.clock), this.clock);
    }
}
