/*
 * Builds one string-keyed provider lookup from two injected maps, turning each Class key into its
 * fully qualified name via getName(), so class-keyed and string-keyed providers are found the same
 * way.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ClassKeyedProviders {
    private final Map providers;

    @Inject
    ClassKeyedProviders(Map<Class<?>, Provider<Object>> classKeyedProviders, Map<String, Provider<Object>> stringKeyedProviders) {
        this.providers = mergeMaps(classKeyedProviders, stringKeyedProviders);
    }

    /**
     * When the class-keyed map is empty, the string-keyed map is returned as it is, without the
     * unmodifiable wrapper.
     */
    private static Map mergeMaps(Map classKeyedProviders, Map stringKeyedProviders) {
        if (classKeyedProviders.isEmpty()) {
            return stringKeyedProviders;
        }
        Map<String, Provider<Object>> mergedMap = CollectionHelper.newLinkedHashMapWithExpectedSize(classKeyedProviders.size() + stringKeyedProviders.size());
        mergedMap.putAll(stringKeyedProviders);

        // Class entries go in after string entries, so a class named like a string key, e.g.
        // String.class and "java.lang.String", replaces that provider.
        for (Map.Entry entryObj : (Set<Map.Entry>) classKeyedProviders.entrySet()) {
            Map.Entry<Class<?>, Provider<Object>> entry = (Map.Entry<Class<?>, Provider<Object>>) entryObj;
            mergedMap.put(entry.getKey().getName(), entry.getValue());
        }

        return Collections.unmodifiableMap(mergedMap);
    }
}
