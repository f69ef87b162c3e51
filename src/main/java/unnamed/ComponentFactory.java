package unnamed;

import android.content.Context;

/** An interface defining a class that can create a component. */
public interface ComponentFactory {
    /**
     * Create a new instance of the component using the supplied context and options.
     *
     * @param context An Android context instance.
     * @param options {@link Component2.Options} for configuring the component.
     * @return A new instance of the component.
     */
    Component2 create(Context context, Component2.Options options);
}
