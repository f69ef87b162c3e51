/*
 * Static pass-through that asks a Jackson NullValueProvider for its null value in the given
 * context and lets any JsonMappingException propagate.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.NullValueProvider;

public abstract class NullValues
{
    public static Object getNullValue(NullValueProvider provider, DeserializationContext ctxt) throws JsonMappingException {
        return provider.getNullValue(ctxt);
    }
}
