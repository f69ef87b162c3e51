/*
 * Receives consent for an Event2, either plainly or with a ConsentReason.
 */
package unnamed;

public interface ConsentCallback {
  void onConsent(Event2 videoEvent);
  void onConsentWithReason(Event2 videoEvent, ConsentReason reason);
}
