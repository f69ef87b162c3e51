/*
 * Declares access to a held object plus a one-object transformation.
 */
package unnamed;

public interface ObjectHolder {
    Object transform(Object obj);

    Object getObject();
}
