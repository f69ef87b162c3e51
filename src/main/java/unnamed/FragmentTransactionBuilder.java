package unnamed;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container: {@code with(context).host(parent).fragment(child).into(id)}
 * replaces the container's content in the host's child fragment manager (without a host, in the
 * fragment manager of the activity given as context).
 */
public final class FragmentTransactionBuilder {

    @Nullable
    private final Context mContext;

    private FragmentManager mFragmentManager;

    private Fragment mFragment;

    private FragmentTransactionBuilder(@Nullable Context context) {
        mContext = context;
    }

    public static FragmentTransactionBuilder with(@Nullable Context context) {
        return new FragmentTransactionBuilder(context);
    }

    public FragmentTransactionBuilder host(Fragment host) {
        mFragmentManager = host.getChildFragmentManager();
        return this;
    }

    public FragmentTransactionBuilder fragment(Fragment fragment) {
        mFragment = fragment;
        return this;
    }

    public void into(@IdRes int containerId) {
        FragmentManager fm = mFragmentManager;
        if (fm == null && mContext instanceof FragmentActivity) {
            fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        if (fm == null) {
            throw new IllegalStateException("No host to add the fragment to");
        }
        fm.beginTransaction().replace(containerId, mFragment).commit();
    }
}
