/*
 * Wraps another ParsingLoadable.Parser and parses with it. When the filter list is non-null and
 * non-empty, it returns result.transform(filters); otherwise it returns the parsed result
 * unchanged. A result that is not a ListTransformer fails the cast with ClassCastException.
 */
package unnamed;

import android.net.Uri;

import androidx.media2.exoplayer.external.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class MetadataFilterFactory implements ParsingLoadable.Parser {
   private final ParsingLoadable.Parser parser;
   private final List filters;

   public MetadataFilterFactory(ParsingLoadable.Parser parser, List filters) {
      this.parser = parser;
      this.filters = filters;
   }

   @Override
   public ListTransformer parse(Uri uri, InputStream stream) throws IOException {
      ListTransformer result = (ListTransformer) this.parser.parse(uri, stream);
      List filters = this.filters;
      if (filters != null && !filters.isEmpty()) {
         return (ListTransformer) result.transform(this.filters);
      }

      return result;
   }
}
