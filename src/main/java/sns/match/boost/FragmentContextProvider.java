/*
 * Exposes a static helper that gets a fragment's Context from the fragment module and throws
 * NullPointerException if the module returns null.
 */
package sns.match.boost;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FragmentContextProvider implements Factory<Context> {

  public static Context fragmentContext(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(MatchBoostModule.FragmentModule.providesContext(fragment));
  }
}
