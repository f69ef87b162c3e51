/*
 * Chooses and starts the activity that follows a transient screen from the nextActivity int extra
 * of the incoming intent, and returns whether it started one. Most codes fill a fresh intent that
 * copies the incoming data URI and selected extras, while code 3 hands off to the registration
 * flow, code 6 consults the resume-view setting, and code 7 picks a target at random, weighted by
 * configured drop-off levels. A debug constant overrides all of this.
 */
package unnamed;

import android.content.Intent;

import com.belranix.android.activities.BaseAppActivity;
import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.activities.registrationflow.GooglePlusUpdateInfo;
import com.belranix.android.activities.registrationflow.RegistrationFlowManager;
import com.belranix.android.activities.registrationflow.UpdateAccountAfterFbLogin;
import com.belranix.android.connector.Constants;
import com.belranix.android.utils.ResumeView;
import com.belranix.android.widgets.bottomnavbar.MainTabs;

public class NextActivityRouter {

  public static boolean startNextActivity(Intent intent, BaseAppActivity activity) {
    // When the debug flag is set, the incoming intent is ignored and the debug class is started
    // instead.
    if (Constants.DEBUG_START_ACTIVITY) {
      Intent i = new Intent(activity, Constants.DEBUG_START_ACTIVITY_CLASS);
      activity.startActivity(i);
      return true;
    }
    // A missing intent or absent extra means there is nothing to route, so the caller gets false.
    if (intent == null || intent.getIntExtra("nextActivity", -1) == -1) return false;

    int next = intent.getIntExtra("nextActivity", -1);
    AppLog.logVerbose("regflow",
        "Belranix.java: starting and finishing activity... next=" + next);
    // Values below -1 skip every branch and return false; codes with no branch, such as 0, 1 or 2,
    // also start nothing and return false.
    if (next > -1) {
      Intent newIntent = new Intent();
      // Only the data URI is carried over here; other extras are copied per branch.
      if (intent.getData() != null) {
        newIntent.setData(intent.getData());
      }
      boolean shouldStart = false;
      // Code 3 hands control to RegistrationFlowManager.beginFlow and returns true without
      // starting newIntent.
      if (next == 3) {
        AppLog.logVerbose("regflow", "TransientActivity: jump to beginFlow()...");
        RegistrationFlowManager.getInstance().beginFlow(activity, false);
        return true;
      } else if (next == 4) {
        AppLog.logVerbose("regflow", "TransientActivity: jump to findflirts...");
        startFindFlirts(intent, activity, newIntent);
        shouldStart = true;
      } else if (next == 6) {
        // With resume view enabled, code 6 reopens the remembered tab; otherwise it behaves like
        // code 4.
        if (AppSettings2.getInstance().isResumeViewEnabled()) {
          startFromResumeView(intent, activity, newIntent);
        } else {
          startFindFlirts(intent, activity, newIntent);
        }
        shouldStart = true;
      } else if (next == 5) {
        AppLog.logVerbose("regflow",
            "TransientActivity: jump to Update account after fb connect");
        newIntent.setClass(activity, UpdateAccountAfterFbLogin.class);
        // Only DONT_LOGIN_DIRECTLY is forwarded, defaulting to false when absent.
        newIntent.putExtra("DONT_LOGIN_DIRECTLY",
            intent.getBooleanExtra("DONT_LOGIN_DIRECTLY", false));
        shouldStart = true;
      } else if (next == 8) {
        AppLog
            .logVerbose("regflow", "TransientActivity: google+ sign-in > need birthday");
        newIntent.setClass(activity, GooglePlusUpdateInfo.class);
        shouldStart = true;
      } else if (next == 7) {
          AppLog.logVerbose(
                  "regflow", "RegistrationFlowRedirect.startNextActivity() NEXT_ACTIVITY_SIGNUP_DROPOFF");
        // pick a target at random, weighted by the configured levels
        int[] dropoffDeployLevels = AppSettings2.getInstance().getDropoffWeights();
        // Weighted pick: pick is a point in [0, sumTotal), and walking from the last weight down,
        // tmpSum falls by each weight until it is at or below pick. Example: weights {1, 1, 2, 0,
        // 0} sum to 4; whichDrop 0.6 gives pick 2.4; tmpSum stays 4 at indexes 4 and 3, becomes 2
        // at index 2, and 2.4 >= 2 picks index 2, the drop-off page.
        double whichDrop = Math.random();
        int sumTotal = 0;
        for (int i = 0; i < dropoffDeployLevels.length; i++) {
            sumTotal += dropoffDeployLevels[i];
        }
        double tmpSum = sumTotal;
        double pick = whichDrop * tmpSum;
        int pickedIndex;
        // With an empty weight array the loop never runs and pickedIndex stays -1, which matches
        // no case below.
        for (pickedIndex = dropoffDeployLevels.length - 1; pickedIndex >= 0; pickedIndex--) {
            tmpSum -= dropoffDeployLevels[pickedIndex];
            if (pick >= tmpSum) {
                break;
            }
        }
        // Indexes 0 and 1 both lead to find flirts; index 4 falls back to find flirts when the
        // optional drop-off is not available.
        switch (pickedIndex) {
          case 0:
          case 1:
          {
            AppUtils.setFindFlirtsTarget(activity, newIntent);
            newIntent.putExtra("isExplicitLogin", intent.getBooleanExtra("isExplicitLogin", false));
          }
          break;
          case 2:
            AppUtils.setDropoffPageTarget(activity, newIntent);
            break;
          case 3:
            newIntent.setClass(activity, ProfileEditActivity.class);
            break;
          case 4:
            if (AppUtils.isOptionalDropoffAvailable()) {
              AppUtils.setOptionalDropoffTarget(activity, newIntent);
            } else {
              AppUtils.setFindFlirtsTarget(activity, newIntent);
            }
            break;
        }
        newIntent.putExtra("clear", false);
        // Tracking reports the index plus one, so index 2 is sent as 3.
        if (AppSettings2.getInstance().isDropoffTrackingEnabled()) {
          // report which target was picked
          AnalyticsMessages.sendObject("test.dropoff.android", AnalyticsMessages.createViewInfo(pickedIndex + 1));
        }
        shouldStart = true;
      }

      if (shouldStart) {
        activity.startActivity(newIntent);
        return true;
      }
    }

    return false;
  }

  /**
   * Targets the main tab saved in ResumeViewPreferences, forwarding isExplicitLogin only when the
   * saved view is MEET_PEOPLE.
   */
  private static void startFromResumeView(Intent intent, BaseAppActivity activity,
      Intent newIntent) {
    ResumeView rView = ResumeViewPreferences.getInstance(activity).getResumeView();
    MainTabs resumeTab = MainTabs.getFromResumeView(rView);
    // Replace Interested with TMG Match when that feature is on.
    resumeTab = AppSettings2.getInstance().isTmgMatchEnabled() && resumeTab == MainTabs.INTERESTED ? MainTabs.TMG_MATCH : resumeTab;

    AppUtils.setMainTabTarget(activity, newIntent, resumeTab);

    if (rView == ResumeView.MEET_PEOPLE) {
      newIntent.putExtra("isExplicitLogin", intent.getBooleanExtra("isExplicitLogin", false));
    }
    newIntent.putExtra("clear", false);
  }

  /**
   * Unlike startFromResumeView, this adds no clear extra.
   */
  private static void startFindFlirts(Intent intent, BaseAppActivity activity, Intent newIntent) {
    newIntent.putExtra("isExplicitLogin", intent.getBooleanExtra("isExplicitLogin", false));
    newIntent.putExtra("FIND_FLIRTS_SHOW_VIEW", 1);
    AppUtils.setFindFlirtsTarget(activity, newIntent);
  }
}
