package testsupport;

import java.util.Locale;

import org.junit.rules.ExternalResource;

/** Runs each test in the US locale, and puts the machine's locale back after it. */
public final class UsLocale extends ExternalResource {

    private Locale saved;

    @Override
    protected void before() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @Override
    protected void after() {
        Locale.setDefault(saved);
    }
}
