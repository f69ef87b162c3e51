/*
 * Parser that wraps another parser and applies a list of decorators to the manifest that parser
 * returns.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class DecoratingParserFactory implements ParsingLoadable.Parser {
    private final ParsingLoadable.Parser delegate;
    private final List decorators;

    public DecoratingParserFactory(ParsingLoadable.Parser delegate, List decorators) {
        this.delegate = delegate;
        this.decorators = decorators;
    }

    /**
     * Delegates the parsing, then returns baseCue.copy(decorators) when the list is non-null and
     * non-empty. When decorators is null or empty, the delegate's manifest is returned unchanged.
     * The delegate must return a FilterableManifest, or the cast throws.
     */
    @Override
    public FilterableManifest parse(Uri uri, InputStream inputStream) throws IOException {
        FilterableManifest baseCue = (FilterableManifest) this.delegate.parse(uri, inputStream);
        List list = this.decorators;
        if (list != null && !list.isEmpty()) {
            return (FilterableManifest) baseCue.copy(this.decorators);
        }
        return baseCue;
    }
}
