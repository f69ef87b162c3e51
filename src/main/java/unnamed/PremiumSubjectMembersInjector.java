/*
 * Writes the given BelranixPremiumSubject straight into a PremiumManager's premiumSubject field,
 * replacing any earlier value.
 */
package unnamed;

import com.belranix.android.account.BelranixPremiumSubject;

import dagger.MembersInjector;

public abstract class PremiumSubjectMembersInjector implements MembersInjector {
    public static void injectPremiumSubject(PremiumManager premiumManager, BelranixPremiumSubject subject) {
        premiumManager.premiumSubject = subject;
    }
}
