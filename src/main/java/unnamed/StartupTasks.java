package unnamed;

/**
 * The work that runs once per app start after the application is set up: counting the start for
 * the rate-us prompt.
 */
public final class StartupTasks {

    private static final StartupTasks INSTANCE = new StartupTasks();

    private StartupTasks() {
    }

    public static StartupTasks getInstance() {
        return INSTANCE;
    }

    public void run() {
        RateDialogCounter counter = RateDialogCounter.getInstance();
        counter.init(AppContextHolder.getAppContext());
        counter.recordAppStart(AppContextHolder.getAppContext());
    }
}
