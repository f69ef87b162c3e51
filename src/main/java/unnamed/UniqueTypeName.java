/*
 * Names a type with a process-wide numeric id, so two names built from the same type still differ.
 * Ids come from one shared AtomicLong and start at 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class UniqueTypeName {
    private static final AtomicLong nextId = new AtomicLong();
    private final long id;
    private final String typeDescription;
    private final String typeName;

    UniqueTypeName(String typeName, String typeDescription, long id) {
        Checks.checkNotNull(typeName, "typeName");
        Checks.checkArgument(!typeName.isEmpty(), "empty type");
        this.typeName = typeName;
        this.typeDescription = typeDescription;
        this.id = id;
    }

    public static UniqueTypeName ofClass(Class type, String typeDescription) {
        return ofName(simpleTypeName(type), typeDescription);
    }

    public static UniqueTypeName ofName(String typeName, String typeDescription) {
        return new UniqueTypeName(typeName, typeDescription, nextId());
    }

    private static String simpleTypeName(Class type) {
        String simpleName = Checks.checkNotNull(type, "type").getSimpleName();
        // Anonymous classes have an empty simple name, so the package prefix and its dot are cut
        // from the full name instead. For example, com.example.Outer$1 in package com.example
        // becomes Outer$1.
        return simpleName.isEmpty() ? type.getName().substring(type.getPackage().getName().length() + 1) : simpleName;
    }

    static long nextId() {
        return nextId.incrementAndGet();
    }

    public long getId() {
        return this.id;
    }

    public String getDisplayName() {
        // For example Widget<3>; toString appends ": (description)" only when a description is
        // set.
        return this.typeName + "<" + this.id + ">";
    }

    @Override
    public String toString() {
        StringBuilder description = new StringBuilder();
        description.append(getDisplayName());
        if (this.typeDescription != null) {
            description.append(": (");
            description.append(this.typeDescription);
            description.append(')');
        }
        return description.toString();
    }
}
