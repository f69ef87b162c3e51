package unnamed;

import io.reactivex.Observable;

/**
 * Something that can be observed as an Rx Observable.
 */
public interface RxSource<T> {

    Observable<T> toRx();
}
