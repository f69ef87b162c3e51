/*
 * Dagger factory that creates a fresh login subject on every get call, never caching one.
 * getInstance returns a single shared provider held in a nested holder class, which the JVM
 * initializes on first access.
 */
package unnamed;

import com.belranix.android.account.BelranixUserLoginSubject;
import dagger.internal.Factory;

public final class LoginSubjectProvider implements Factory {
    public static LoginSubjectProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static BelranixUserLoginSubject createLoginSubject() {
        return new BelranixUserLoginSubject();
    }

    @Override
    public BelranixUserLoginSubject get() {
        return createLoginSubject();
    }

    private static final class InstanceHolder {
        private static final LoginSubjectProvider INSTANCE = new LoginSubjectProvider();

        static LoginSubjectProvider getInstance() {
            return INSTANCE;
        }
    }
}
