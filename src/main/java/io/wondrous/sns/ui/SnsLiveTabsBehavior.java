/*
 * CoordinatorLayout behavior that makes the attached view depend on any AppBarLayout sibling.
 * Whenever that app bar changes, the behavior sets the app bar's top padding to the attached
 * view's measured height.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SnsLiveTabsBehavior extends CoordinatorLayout.Behavior {

    public SnsLiveTabsBehavior() {
    }

    /**
     * A (Context, AttributeSet) constructor is what lets CoordinatorLayout create this behavior
     * when it is named in a layout attribute.
     */
    public SnsLiveTabsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, View child, View dependency) {
        // The padding goes on the app bar (the dependency), not on the child. Returning true tells
        // CoordinatorLayout that a view's layout changed.
        dependency.setPaddingRelative(0, child.getMeasuredHeight(), 0, 0);
        return true;
    }
}
