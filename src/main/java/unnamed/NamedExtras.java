/*
 * Interface for objects that expose a name string and a byte array of extras.
 */
package unnamed;

public interface NamedExtras {

  public String getName();

  public byte[] getExtras();
}
