/*
 * Adapts an RxJava Single to a Callable: each call passes the stored Single to RxSingles.evaluate
 * and returns its result. Instances come only from create.
 */
package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.Single;

final class SourceCallable implements Callable<Object> {
    private final Single single;

    private SourceCallable(Single single) {
        this.single = single;
    }

    public static Callable<Object> create(Single rxSingle) {
        return new SourceCallable(rxSingle);
    }

    @Override
    public Object call() {
        return RxSingles.evaluate(this.single);
    }
}
