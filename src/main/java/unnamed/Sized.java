/*
 * Implemented by anything that can report its size as an int.
 */
package unnamed;

public interface Sized {

	int getSize();
}
