/*
 * Contract for a toolbar decoration. It covers the title and icons, navigation mode, display
 * options, custom view, menus and overflow handling, visibility and animated visibility, and
 * window callbacks. It also exposes its view group and context to the code that hosts it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.core.view.ViewPropertyAnimatorCompat;

public abstract interface ToolbarDecor
{
	public abstract void setMenuPresenter(ActionMenuPresenter presenter);

	public abstract void setEmbeddedTabs(boolean embedded);

	public abstract ViewGroup getViewGroup();

	/**
	 * Returns an animator for the given visibility and duration.
	 */
	public abstract ViewPropertyAnimatorCompat setupAnimatedVisibility(int visibility, long duration);

	public abstract Menu getMenu();

	public abstract void hideOverflowMenu();

	public abstract void setNavigationIcon(Drawable icon);

	public abstract void setWindowTitle(CharSequence title);

	public abstract void setWindowCallback(Window.Callback callback);

	public abstract void setVisibility(int visibility);

	public abstract void setTitle(CharSequence title);

	/**
	 * There are two icon setters: one takes a Drawable, the other a resource id.
	 */
	public abstract void setIcon(Drawable icon);

	public abstract void setIcon(int resId);

	public abstract void setCustomView(View view);

	/**
	 * Display options are an int and are paired with setDisplayOptions.
	 */
	public abstract int getDisplayOptions();

	public abstract void setLogo(Drawable logo);

	public abstract View getCustomView();

	public abstract void invalidateMenu();

	public abstract void setCollapsible(boolean collapsible);

	public abstract void saveHierarchyState();

	public abstract void setNavigationMode(int mode);

	public abstract int getNavigationMode();

	public abstract void setNavigationContentDescription(int resId);

	public abstract boolean hasIcon();

	public abstract boolean isSplit();

	public abstract CharSequence getTitle();

	public abstract Context getContext();

	public abstract void dismissPopupMenus();

	/**
	 * Installs a menu together with a presenter callback.
	 */
	public abstract void setMenu(Menu menu, MenuPresenter.Callback callback);

	/**
	 * Overflow queries: whether the overflow menu is showing, whether it can show, and whether one
	 * exists at all.
	 */
	public abstract boolean isOverflowMenuShowing();

	public abstract boolean canShowOverflowMenu();

	public abstract void collapseActionView();

	public abstract boolean hasOverflowMenu();

	public abstract boolean hasExpandedActionView();

	public abstract void setBackgroundDrawable(Drawable drawable);

	/**
	 * Sets the presenter and menu-builder callbacks apart from setMenu.
	 */
	public abstract void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

	public abstract void setDisplayOptions(int options);
}
