/*
 * Implements every abstract Window method around one FrameLayout and one LayoutInflater, both made
 * in the constructor from the given context. The setContentView variants clear the layout and then
 * fill it, addContentView adds without clearing, and both decor view getters return that same
 * layout. Input passed to the superDispatch methods is forwarded to the layout's own dispatch.
 * Panels, features, colours and volume keep no state and report false or 0.
 */
package com.lantabex.ads.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The window {@link AdsActivityWrapper} hands out while it stands for no activity that has one.
 * It is never attached to the screen: its content goes into a detached decor view, and window
 * features, titles and key events are accepted and ignored.
 */
public class FallbackWindow extends Window {

    /**
     * Made once and never replaced, so getDecorView and peekDecorView return the same non-null
     * view before and after content is set; nothing in this class gives it a parent.
     */
    private final FrameLayout decorView;
    /**
     * Comes from the same context as the decor view; getLayoutInflater hands out this instance and
     * setContentView(int) inflates through it.
     */
    private final LayoutInflater inflater;

    public FallbackWindow(Context context) {
        super(context);
        this.decorView = new FrameLayout(context);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * No surface or input queue is taken, so drawing and input reach the content only through the
     * decor view and the superDispatch methods below.
     */
    @Override
    public void takeSurface(SurfaceHolder.Callback2 callback) {
    }

    @Override
    public void takeInputQueue(InputQueue.Callback callback) {
    }

    @Override
    public boolean isFloating() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes each setContentView replace earlier content; addContentView below
        // skips this step and stacks views instead.
        decorView.removeAllViews();
        // With attachToRoot true, the inflated root is added to decorView itself, with FrameLayout
        // layout params.
        inflater.inflate(layoutResID, decorView, true);
    }

    @Override
    public void setContentView(View view) {
        decorView.removeAllViews();
        decorView.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        decorView.removeAllViews();
        decorView.addView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        decorView.addView(view, params);
    }

    @Override
    public View getCurrentFocus() {
        // Searches only the decor tree; null when no view in it holds focus.
        return decorView.findFocus();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setTitleColor(int textColor) {
    }

    /**
     * There are no panels or menus: these calls do nothing, and the perform methods return false,
     * meaning the action was not handled.
     */
    @Override
    public void openPanel(int featureId, KeyEvent event) {
    }

    @Override
    public void closePanel(int featureId) {
    }

    @Override
    public void togglePanel(int featureId, KeyEvent event) {
    }

    @Override
    public void invalidatePanelMenu(int featureId) {
    }

    @Override
    public boolean performPanelShortcut(int featureId, int keyCode, KeyEvent event, int flags) {
        return false;
    }

    @Override
    public boolean performPanelIdentifierAction(int featureId, int id, int flags) {
        return false;
    }

    @Override
    public void closeAllPanels() {
    }

    @Override
    public boolean performContextMenuIdentifierAction(int id, int flags) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // The background goes onto the decor layout; the title, feature and bar colour setters
        // drop their values.
        decorView.setBackground(drawable);
    }

    @Override
    public void setFeatureDrawableResource(int featureId, int resId) {
    }

    @Override
    public void setFeatureDrawableUri(int featureId, Uri uri) {
    }

    @Override
    public void setFeatureDrawable(int featureId, Drawable drawable) {
    }

    @Override
    public void setFeatureDrawableAlpha(int featureId, int alpha) {
    }

    @Override
    public void setFeatureInt(int featureId, int value) {
    }

    @Override
    public void takeKeyEvents(boolean get) {
    }

    /**
     * Each dispatch goes straight to the decor layout, and the result tells whether a view in it
     * consumed the event.
     */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return decorView.dispatchKeyEvent(event);
    }

    @Override
    public boolean superDispatchKeyShortcutEvent(KeyEvent event) {
        return decorView.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent event) {
        return decorView.dispatchTouchEvent(event);
    }

    @Override
    public boolean superDispatchTrackballEvent(MotionEvent event) {
        return decorView.dispatchTrackballEvent(event);
    }

    @Override
    public boolean superDispatchGenericMotionEvent(MotionEvent event) {
        return decorView.dispatchGenericMotionEvent(event);
    }

    @Override
    public View getDecorView() {
        return decorView;
    }

    @Override
    public View peekDecorView() {
        return decorView;
    }

    /**
     * Returns a fresh empty Bundle each time, so no view state is saved, and restoreHierarchyState
     * ignores what it is given.
     */
    @Override
    public Bundle saveHierarchyState() {
        return new Bundle();
    }

    @Override
    public void restoreHierarchyState(Bundle savedInstanceState) {
    }

    @Override
    protected void onActive() {
    }

    @Override
    public void setChildDrawable(int featureId, Drawable drawable) {
    }

    @Override
    public void setChildInt(int featureId, int value) {
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setVolumeControlStream(int streamType) {
    }

    /**
     * Always 0, whatever setVolumeControlStream was given, since the stream type is not stored.
     */
    @Override
    public int getVolumeControlStream() {
        return 0;
    }

    /**
     * Status and navigation bar colours read 0 because their setters store nothing.
     */
    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public void setStatusBarColor(int color) {
    }

    @Override
    public int getNavigationBarColor() {
        return 0;
    }

    @Override
    public void setNavigationBarColor(int color) {
    }

    @Override
    public void setDecorCaptionShade(int decorCaptionShade) {
    }

    @Override
    public void setResizingCaptionDrawable(Drawable drawable) {
    }

    // The methods below are abstract in the framework's Window but hidden from the public SDK; the
    // build compiles against the full framework jar, so they are implemented here too.

    public void alwaysReadCloseOnTouchAttr() {
    }

    /**
     * Empties the decor layout the same way the setContentView methods do before adding new
     * content.
     */
    public void clearContentView() {
        decorView.removeAllViews();
    }

    public void onMultiWindowModeChanged() {
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    }
}
