package unnamed;

import com.google.gson.Gson;
import com.selvetor.verification.web.di.WebFragmentModule;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the Gson of the verification web screen, a new one on each get().
 */
public final class GsonFactory implements Factory<Gson> {

    private static final GsonFactory INSTANCE = new GsonFactory();

    public static GsonFactory create() {
        return INSTANCE;
    }

    public static Gson providesGson() {
        return Preconditions.checkNotNullFromProvides(WebFragmentModule.providesGson());
    }

    @Override
    public Gson get() {
        return providesGson();
    }
}
