package sns.match.boost;

import android.content.Context;

import androidx.fragment.app.Fragment;

import unnamed.Factory;
import unnamed.NonNullChecker;

/**
 * Static helper only. The context comes from MatchBoostModule.FragmentModule, and a null result is
 * rejected.
 */
public abstract class FragmentContextProvider implements Factory<Context> {

  public static Context fragmentContext(Fragment fragment) {
    return NonNullChecker.checkModuleNotNull(MatchBoostModule.FragmentModule.providesContext(fragment));
  }
}
