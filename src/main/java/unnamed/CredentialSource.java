/*
 * Supplies a Credential, which is a key and value pair. The factories build SimpleCredential
 * instances, and createFromFirst leaves the value null.
 */
package unnamed;

public interface CredentialSource {

    Credential getCredential();

    abstract class Credential {

        static Credential create(String key, String value) {
            return new SimpleCredential(key, value);
        }

        public static Credential createFromFirst(String key) {
            return create(key, null);
        }

        public abstract String getKey();

        public abstract String getValue();
    }
}
