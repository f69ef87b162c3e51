/*
 * Creates a ClassBinder for a service interface with the shared adapter list, or obtains one for
 * an annotation through j.i1().t0().a.
 */
package unnamed;

import com.criteo.publisher.j;

import java.util.List;

public class ClassBinderFactory {

    private final List adapters;

    public ClassBinderFactory(List adapters) {
        this.adapters = adapters;
    }

    public static ClassBinder getGlobal(Class annotation) {
        return j.i1().t0().a(annotation);
    }

    public ClassBinder create(Class serviceInterface) {
        return new ClassBinder(serviceInterface, adapters);
    }
}
