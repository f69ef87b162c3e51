/*
 * Declares no members of its own, so implementers take on only the Payload contract.
 */
package unnamed;

public interface PayloadMarker extends Payload {

}
