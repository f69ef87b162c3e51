/*
 * Snapshots the device's accounts once, at construction. Returns the name of the first account, in
 * the order the account manager gave them, whose type is "com.google" or whose name passes the
 * email check.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountNameResolver {
    private Account[] accounts;

    public AccountNameResolver(Context appContext) {
        AccountManager accountManager =  AccountManager.get(appContext);
        accounts = accountManager.getAccounts();
    }

    public String getAccountName() {
        String accountName = null;

        for (Account ac : this.accounts) {
            if (ac.type.equalsIgnoreCase("com.google")) {
                accountName = ac.name;
                break;
            } else if (AppUtils.isValidEmail(ac.name)) {
                //not Gmail but still a valid email so use it
                accountName = ac.name;
                break;
            }
        }

        // Null if the snapshot is empty or no account matched.
        return accountName;
    }
}
