/*
 * Registers one set of activity lifecycle callbacks on the Application and may start a session
 * once they are in place. init first finds the Application from the given context, then, under the
 * singleton's lock, creates the callbacks on the first successful call. The callbacks share the
 * activeActivities set, which is seeded with whichever activity TopActivityHolder reports at that
 * moment.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

public final class ActivityTracker {
   public static final ActivityTracker INSTANCE = new ActivityTracker();
   public final HashSet activeActivities = new HashSet();
   public TrackedActivityCallbacks lifecycleCallbacks;
   public Application application;

   public static void init(final Context context) {
      if (context != null) {
         ActivityTracker me = INSTANCE;
         Context app = context.getApplicationContext();
         if (me.application == null) {
            try {
               if (app instanceof Application) {
                  me.application = (Application)app;
               } else {
                  // resolve the application on the UI thread and wait for it
                  CountDownLatch latch = new CountDownLatch(1);
                  UiThreadRunner.run(new ApplicationLookupTask(me, latch));
                  // Control returns once the latch is counted down, but me.application is checked
                  // again afterwards because the lookup may still leave it null.
                  latch.await();
               }
            } catch (Exception e) {
               com.tapjoy.f.j("Tapjoy.ActivityTracker", Log.getStackTraceString(e));
            }

            // If no Application was found, whether by a failed lookup or an exception, nothing is
            // registered and a later init call can try again.
            if (me.application == null) {
               return;
            }
         }

         // The lock and the null check together ensure that repeated or concurrent init calls
         // register the callbacks only once.
         synchronized(me) {
            if (me.lifecycleCallbacks == null) {
               Activity currentActivity = TopActivityHolder.get();
               if (currentActivity != null) {
                  // Each key is the class name, "@", and the identity hash (for example
                  // "MainActivity@1234"), so two instances of the same class stay distinct.
                  me.activeActivities.add(currentActivity.getClass().getName() + "@" + System.identityHashCode(currentActivity));
               }

               TrackedActivityCallbacks callbacks = new TrackedActivityCallbacks(me.activeActivities);
               me.lifecycleCallbacks = callbacks;
               me.application.registerActivityLifecycleCallbacks(me.lifecycleCallbacks);
               SessionConfig config = SessionConfig.instance;
               // A session is started only when the config enables startSession and also reports
               // itself ready.
               if (config.isEnabled("startSession") && config.isReady()) {
                  SessionStarter.start(null);
               }
            }

         }
      }
   }
}
