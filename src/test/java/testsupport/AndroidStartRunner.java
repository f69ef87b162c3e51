package testsupport;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the app as Android does: the manifest's content providers (androidx.startup's, which runs
 * the app's initializers) are created before the Application's onCreate. Robolectric leaves them
 * out unless its test environment is told to install them. Each test is a new start, as of a new process:
 * androidx.startup forgets the initializers of the last one, the app its login, current user (and the work waiting for it),
 * messages cache, Interested game's users, server configuration, connection state and premium manager, JobIntentService its work enqueuers, Parse its setup, the
 * live part its live query clients, the architecture components their io threads, the Rx schedulers their work, the
 * test's windows close, and the providers are off again for the tests that follow.
 */
public class AndroidStartRunner extends RobolectricTestRunner {

    static {
        // An Android process always has a default uncaught-exception handler (it logs the crash), and the
        // app's crash reporters hand a crash on to it; the test JVM has none, and Crashlytics' handler then
        // ends the JVM. A call that an earlier test left running can fail on an OkHttp thread later on.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                System.err.println("Uncaught in " + thread.getName());
                throwable.printStackTrace();
            });
        }
        // No test reaches a server off this machine (an ad SDK that a test starts, as the served AppLovin SDK, would call
        // its own): every host but the local one goes through a proxy that never resolves, so the call fails as offline.
        ProxySelector local = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                return host == null || host.equals("localhost") || host.startsWith("127.") ? local.select(uri)
                        : List.of(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline.invalid", 80)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private TestEnvironment environment;
    private ClassLoader sandboxClasses;

    public AndroidStartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        installContentProviders(true);
        ClassLoader app = sandboxClasses = sandbox.getRobolectricClassLoader();
        forget(app, "androidx.startup.AppInitializer", "sInstance", null);
        // what a new process forgets as well: its login and the current user
        forget(app, "com.belranix.android.utils.login.LoginManager", "loggedIn", false);
        forget(app, "unnamed.CurrentUserHolder", "currentUser", null);
        forget(app, "unnamed.CurrentUserHolder", "userInitialized", false);
        forget(app, "unnamed.CurrentUserHolder", "userId", 0L);
        forget(app, "unnamed.CurrentUserHolder", "userIdLoaded", false);
        // and the work that waited for the last start's user to load
        Field waiting = app.loadClass("com.belranix.android.services.UserService").getDeclaredField("pendingUntilInitialized");
        waiting.setAccessible(true);
        ((List<?>) waiting.get(null)).clear();
        forget(app, "com.belranix.android.utils.caches.BaseMessagesCache", "instance", null);
        forget(app, "com.belranix.android.utils.caches.UsersCache", "instance", null);
        forget(app, "unnamed.ChatRequestsCache", "instance", null);
        // the Interested game's users and its end of them
        Object interested = app.loadClass("unnamed.InterestedStore").getMethod("getInstance").invoke(null);
        ((List<?>) field(interested.getClass(), "users").get(interested)).clear();
        field(interested.getClass(), "reachedEnd").set(interested, false);
        // the server's configuration, read again from the (cleared) preferences
        forget(app, "com.belranix.android.connector.serverconfiguration.ServerConfiguration", "instance", null);
        // the work enqueuers JobIntentService keeps per service class (each holds the last app's job scheduler)
        Field enqueuers = app.loadClass("androidx.core.app.JobIntentService").getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // the premium manager, which holds the premium state of the last start's app
        forget(app, "unnamed.PremiumManager", "instance", null);
        // the connection state (a connectivity dialog pending, the network marked off), which starts clear
        forget(app, "unnamed.NetworkUtils", "pending", false);
        forget(app, "unnamed.NetworkUtils", "enabled", true);
        // the device's year class, judged again from the test's device
        forget(app, "unnamed.DeviceYearClass", "sYearClass", null);
        // and Parse's plugins and cloud code controller, which the live part registers once a process
        Method destroy = app.loadClass("com.parse.Parse").getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
        // and the live query clients the live part shares by broadcast id (each keeps its last server's address and
        // refs), whose sockets close as a process's do
        Field shared = app.loadClass("io.wondrous.sns.api.parse.live.LiveQueryClients").getDeclaredField("sClients");
        shared.setAccessible(true);
        for (Object clients : ((Map<?, ?>) shared.get(null)).values()) {
            Object client = clients.getClass().getMethod("getLiveQueryClient").invoke(clients);
            client.getClass().getMethod("disconnect").invoke(client);
        }
        ((Map<?, ?>) shared.get(null)).clear();
        // and the architecture components' task executor, whose four io threads an earlier start's paged loads can hold
        Class<?> tasks = app.loadClass("androidx.arch.core.executor.ArchTaskExecutor");
        tasks.getMethod("setDelegate", app.loadClass("androidx.arch.core.executor.TaskExecutor")).invoke(tasks.getMethod("getInstance").invoke(null),
                app.loadClass("androidx.arch.core.executor.DefaultTaskExecutor").getConstructor().newInstance());
        // and the RTC engine (its stand-in's channel and remote users)
        forget(app, "io.agora.rtc2.RtcEngine", "mInstance", null);
        app.loadClass("testsupport.ShadowRtcEngine").getMethod("reset").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // the device's user has allowed the app's notifications (the main screen asks for them where not)
        Object application = app.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
        Object shadow = app.loadClass("org.robolectric.Shadows").getMethod("shadowOf", app.loadClass("android.app.Application")).invoke(null, application);
        shadow.getClass().getMethod("grantPermissions", String[].class).invoke(shadow, (Object) new String[] {"android.permission.POST_NOTIFICATIONS"});
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        try {
            if (environment != null) {
                installContentProviders(false);
                // the test's windows close, as at a process's end: a frame that work left over asks of one later has no view to lay out
                // (it would otherwise run in the next test's set-up, before that test's app exists)
                Class<?> windows = sandboxClasses.loadClass("android.view.WindowManagerGlobal");
                Object global = windows.getMethod("getInstance").invoke(null);
                Method remove = windows.getMethod("removeView", sandboxClasses.loadClass("android.view.View"), boolean.class);
                List<?> open = (List<?>) field(windows, "mViews").get(global);
                for (Object view : new ArrayList<>(open)) {
                    if (open.contains(view)) { // a window's close can close its popups with it
                        remove.invoke(global, view, true);
                    }
                }
                // the work the test's start left on the Rx schedulers' threads (polls, timers, retries) stops, as at a process's end,
                // before the loopers are reset (what its end posts to the main thread goes with them)
                for (String rx : new String[] {"io.reactivex.schedulers.Schedulers", "io.reactivex.rxjava3.schedulers.Schedulers"}) {
                    sandboxClasses.loadClass(rx).getMethod("shutdown").invoke(null);
                    sandboxClasses.loadClass(rx).getMethod("start").invoke(null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.finallyAfterTest(method);
        }
    }

    private static void forget(ClassLoader app, String className, String field, Object initial)
            throws ReflectiveOperationException {
        field(app.loadClass(className), field).set(null, initial);
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private void installContentProviders(boolean install) throws ReflectiveOperationException {
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
    }
}
