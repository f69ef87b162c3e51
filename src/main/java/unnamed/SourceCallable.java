package unnamed;

import java.util.concurrent.Callable;

final class SourceCallable implements Callable<Object> {
    private final RxSingle single;

    private SourceCallable(RxSingle single) {
        this.single = single;
    }

    public static Callable<Object> create(RxSingle rxSingle) {
        return new SourceCallable(rxSingle);
    }

    @Override
    public Object call() {
        // Nothing is evaluated until call, and every call evaluates the single again.
        return RxSingles.evaluate(this.single);
    }
}
