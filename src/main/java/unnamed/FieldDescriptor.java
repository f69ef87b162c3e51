/*
 * An immutable description of a field: a name plus a map from annotation type to annotation
 * instance. of() gives an empty map. The Builder collects annotations and copies them into an
 * unmodifiable map when build() is called. Equality and hashing use both the name and the whole
 * map.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor
{
    private final String name;
    private final Map properties;
    
    private FieldDescriptor(final String name, final Map properties) {
        this.name = name;
        this.properties = properties;
    }
    
    public static Builder builder(final String s) {
        return new Builder(s);
    }
    
    public static FieldDescriptor of(final String s) {
        return new FieldDescriptor(s, Collections.emptyMap());
    }
    
    public String getName() {
        return this.name;
    }
    
    /**
     * Returns null when no annotation of that type was added.
     */
    public Annotation getProperty(final Class clazz) {
        return (Annotation) this.properties.get(clazz);
    }
    
    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof FieldDescriptor && this.name.equals(((FieldDescriptor)o).name) && this.properties.equals(((FieldDescriptor)o).properties));
    }
    
    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }
    
    @Override
    public String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
    
    public static final class Builder
    {
        private final String name;
        private Map properties;
        
        Builder(final String name) {
            this.properties = null;
            this.name = name;
        }
        
        public FieldDescriptor build() {
            // The copy means later addProperty calls on the same builder don't change descriptors
            // already built.
            return new FieldDescriptor(this.name, (this.properties == null) ? Collections.emptyMap() : Collections.unmodifiableMap((Map<?, ?>)new HashMap<Object, Object>((Map<?, ?>)this.properties)));
        }
        
        public Builder addProperty(final Annotation annotation) {
            if (this.properties == null) {
                this.properties = new HashMap();
            }
            // Keyed by annotation type, so a second annotation of the same type replaces the
            // first.
            this.properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
