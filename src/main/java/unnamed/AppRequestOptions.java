/*
 * Narrows the return type of each inherited option method to AppRequestOptions by calling the
 * superclass version and casting its result. Callers can then chain calls without losing the
 * subclass type, and no method here adds behavior of its own.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Each cast throws ClassCastException at runtime if the superclass method returns an object that
 * is not an AppRequestOptions.
 */
public final class AppRequestOptions extends ImageRequestOptions {

  @Override
  public AppRequestOptions l(int sizeMultiplier) {
    return (AppRequestOptions) super.l(sizeMultiplier);
  }

  @Override
  public AppRequestOptions S() {
    return (AppRequestOptions) super.S();
  }

  @Override
  public AppRequestOptions T() {
    return (AppRequestOptions) super.T();
  }

  @Override
  public AppRequestOptions U() {
    return (AppRequestOptions) super.U();
  }

  @Override
  public AppRequestOptions V() {
    return (AppRequestOptions) super.V();
  }

  /**
   * Arguments pass through unchanged; any checks on width and height are left to the superclass.
   */
  @Override
  public AppRequestOptions Y(int width, int height) {
    return (AppRequestOptions) super.Y(width, height);
  }

  @Override
  public AppRequestOptions Z(int resourceId) {
    return (AppRequestOptions) super.Z(resourceId);
  }

  @Override
  public AppRequestOptions a0(Drawable drawable) {
    return (AppRequestOptions) super.a0(drawable);
  }

  @Override
  public AppRequestOptions b0(Priority priority) {
    return (AppRequestOptions) super.b0(priority);
  }

  /**
   * The option and value go to the superclass as given, so their type pairing is not checked here.
   */
  @Override
  public AppRequestOptions h0(RequestOption option, Object value) {
    return (AppRequestOptions) super.h0(option, value);
  }

  @Override
  public AppRequestOptions i0(SignatureKey signature) {
    return (AppRequestOptions) super.i0(signature);
  }

  @Override
  public AppRequestOptions j0(float sizeMultiplier) {
    return (AppRequestOptions) super.j0(sizeMultiplier);
  }

  @Override
  public AppRequestOptions k0(boolean skip) {
    return (AppRequestOptions) super.k0(skip);
  }

  @Override
  public AppRequestOptions l0(Resources.Theme theme) {
    return (AppRequestOptions) super.l0(theme);
  }

  @Override
  public AppRequestOptions m0(ImageTransformation transformation) {
    return (AppRequestOptions) super.m0(transformation);
  }

  @Override
  public AppRequestOptions q0(boolean isTransformationAllowed) {
    return (AppRequestOptions) super.q0(isTransformationAllowed);
  }

  @Override
  public AppRequestOptions c() {
    return (AppRequestOptions) super.c();
  }

  /**
   * Covariant return of the superclass clone; the cast holds only if that clone keeps the runtime
   * class.
   */
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions h(Class<?> resourceClass) {
    return (AppRequestOptions) super.h(resourceClass);
  }

  @Override
  public AppRequestOptions i(DiskCachePolicy diskCacheStrategy) {
    return (AppRequestOptions) super.i(diskCacheStrategy);
  }

  @Override
  public AppRequestOptions k(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.k(strategy);
  }

  /**
   * Merges through the superclass with options of any type; only the returned object is cast, not
   * the argument.
   */
  @Override
  public AppRequestOptions a(BaseRequestOptions<?> other) {
    return (AppRequestOptions) super.a(other);
  }
}
