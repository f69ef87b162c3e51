/*
 * Adapts android.os.LocaleList to LocaleListApi, taking the list as an Object and delegating each
 * query, equality, hash and string form to it.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListWrapper implements LocaleListApi {
    private final LocaleList localeList;

    LocaleListWrapper(Object obj) {
        // Throws ClassCastException unless a LocaleList is passed, and LocaleList exists only from
        // API 24.
        this.localeList = (LocaleList)obj;
    }

    @Override
    public String getLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public Object unwrap() {
        return this.localeList;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares with the other side's unwrapped list. An argument that is not a LocaleListApi
        // throws ClassCastException, and null throws NullPointerException.
        return this.localeList.equals(((LocaleListApi)obj).unwrap());
    }

    @Override
    public Locale get(int n) {
        return this.localeList.get(n);
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public int size() {
        return this.localeList.size();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }
}
