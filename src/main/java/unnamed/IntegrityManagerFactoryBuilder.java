/*
 * Builder that collects a Context and then creates an IntegrityManagerFactory from it; setContext
 * must be called before build.
 */
package unnamed;

import android.content.Context;

final class IntegrityManagerFactoryBuilder implements IntegrityComponentBuilder {

    private Context context;

    IntegrityManagerFactoryBuilder(AccessMarker marker) {
        this();
    }

    private IntegrityManagerFactoryBuilder() {
    }

    public final IntegrityManagerFactoryBuilder setContext(Context context) {
        // Null check on the required context.
        context.getClass();
        this.context = context;
        return this;
    }

    @Override
    public final IntegrityManagerFactory build() {
        Context context = this.context;
        if (context != null) {
            // The second constructor argument is always null here.
            return new IntegrityManagerFactory(context, null);
        }
        String className = String.valueOf(Context.class.getCanonicalName());
        // With no context set, this produces the message "android.content.Context must be set".
        throw new IllegalStateException(className.concat(" must be set"));
    }
}
