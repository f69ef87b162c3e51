/*
 * Keeps a group's attributes in a map keyed by attribute id, and stamps each added attribute with
 * this group's id. Equality needs the same group id and the same count. Every attribute of the
 * other group must then equal the one stored here under its id, except ids for which
 * StringChecks.isExcluded returns true. Those are skipped on both sides.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class AttributeGroup {
    private static final int[] indices = {0, 1, 2, 3, 4};
    private final Map<Short, Attribute> attributes = new HashMap();
    private int counter = 0;
    private final int groupId;

    AttributeGroup(int groupId) {
        this.groupId = groupId;
    }

    protected static int[] getIndices() {
        return indices;
    }

    protected Attribute[] getAttributes() {
        return (Attribute[]) this.attributes.values().toArray(new Attribute[this.attributes.size()]);
    }

    protected int getGroupId() {
        return this.groupId;
    }

    protected Attribute getAttribute(short id) {
        return this.attributes.get(Short.valueOf(id));
    }

    protected int size() {
        return this.attributes.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof AttributeGroup) {
            AttributeGroup other = (AttributeGroup) o;
            // The size check matters because the loop only walks the other group's attributes.
            // Without it, extra attributes held here would go unnoticed.
            if (other.getGroupId() != this.groupId || other.size() != size()) {
                return false;
            }
            for (Attribute attribute : other.getAttributes()) {
                if (!StringChecks.isExcluded(attribute.getId()) && !attribute.equals(this.attributes.get(attribute.getId()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected Attribute addAttribute(Attribute attribute) {
        attribute.setGroupId(this.groupId);
        // put replaces any attribute already stored under the same id, so the size does not grow.
        // The replaced attribute is returned, or null if the id was new.
        Attribute previous = this.attributes.put(attribute.getId(), attribute);
        return previous;
    }
}
