/*
 * Abstract class whose static init() method has an empty body.
 */
package unnamed;

public abstract class Initializer {
   public static void init(){
   }
}
