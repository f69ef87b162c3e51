/*
 * Overlays a camera preview on the activity window above a chat media bar, slides it between a
 * collapsed strip and full height, counter-rotates its buttons as the device turns, and hands each
 * captured bitmap to a listener. attachTo must run first: it builds the CameraView, records the
 * decor view and a one-time landscape flag, then createViews inflates the layout and defers the
 * containers, measurements and most animators to a post on the media bar, and setupCamera installs
 * the camera host subclass. showCamera adds the layout to the decor view and starts an
 * OrientationListener whose callbacks drive onOrientationChanged, which opens or collapses the
 * preview and rotates the buttons. release undoes showCamera. The methods share isOpen, isShowing,
 * frontFacing, the two rotation indices and animDuration.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraView;
import com.belranix.android.chatinput.R;
import com.belranix.android.chatmedia.ChatMediaBar;

import java.util.List;

public class QuickCameraController implements OrientationListener.Listener {

    private FrameLayout rootLayout, buttonsHolder;
    ChatMediaBar chatMediaBar;

    private View backgroundView, buttonsBackground, maximizeButton, minimizeButton;
    private View fullscreenButton;
    private View sendButton, flipButton;
    private ViewGroup decorView;

    private CameraView cameraView;
    private com.commonsware.cwac.camera.d cameraHost;
    QuickCameraListener listener;
    private OrientationListener orientationListener;

    /**
     * Latest index (0-3, read by rotationToDegrees) delivered to onOrientationChanged.
     */
    private int currentRotation;
    /**
     * Index from getDisplayOrientation captured in showCamera; computeRotation measures the device
     * turn against it.
     */
    int initialRotation;

    private boolean landscape = false;
    /**
     * True while the preview is at full height; decides the fullscreen toggle direction and
     * whether cropToPreview trims the picture.
     */
    boolean isOpen = false;
    /**
     * True between showCamera and release; toggleFrontFacing only restarts the camera view while
     * this is set.
     */
    boolean isShowing = false;

    private FrameLayout buttonsContainer, cameraContainer;

    private ObjectAnimator[] rotationAnimators;

    /**
     * Measured once in createViews' posted runnable and zero until it runs; the collapsed position
     * is fullHeight - collapsedOffset.
     */
    int topOffset, fullHeight, collapsedOffset;

    /**
     * Stays 0 until showCamera's posted runnable places the preview, so the first placement jumps;
     * later slides and fades take 300 ms.
     */
    private long animDuration = 0;


    private ObjectAnimator slideButtonsAnimator, slideAnimator, viewFadeAnimator,
            frameFadeAnimator, buttonsAnimator, buttonsFadeAnimator, minimizeAnimator;

    private boolean frontFacing = false;

    Activity activity;

    private Handler handler;

    private View fakeHolder;

    /**
     * Button angle last animated to; applyRotation skips the animators when the new angle equals
     * it.
     */
    int lastRotation = 0;

    /**
     * Starts from the current alpha so a fade reversed midway continues from where it is;
     * buttonsFadeAnimator exists only after createViews' posted runnable.
     */
    private void fadeBackground(float to) {
        buttonsFadeAnimator.setFloatValues(buttonsBackground.getAlpha(), to);
        buttonsFadeAnimator.setDuration(animDuration);
        buttonsFadeAnimator.start();
    }


    /**
     * Degrees the device has turned since showCamera, the difference of the two indices in degrees
     * passed through CameraUtils2.normalizeDegrees; for example initial 0 and current 3 give 270 -
     * 0.
     */
    private int computeRotation() {
        int initialDegrees = rotationToDegrees(initialRotation);

        int rotationSegment = rotationToDegrees(currentRotation) - initialDegrees;

        rotationSegment = CameraUtils2.normalizeDegrees(rotationSegment);

        return rotationSegment;
    }

    /**
     * Returns an index 0-3, not degrees, that rotationToDegrees later converts, chosen from the
     * display's Surface rotation and whether its metrics are taller or wider; for example
     * ROTATION_0 with portrait metrics gives 0.
     */
    private int getDisplayOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        BelranixLog2.logVerbose("skoutquickcamera", "rotation: " + describeRotation(rotation) + " w: " + width + " h: " + height);
        int degrees = 0;

        // if the phone is in natural rotation
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            if (height > width) {
                // phone in portrait
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 3;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 2;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 1;
                        break;
                    default:
                        break;
                }
            } else {
                // phone in landscape
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 1;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 2;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 3;
                        break;
                    default:
                        break;
                }
            }

        } else {
            // if the phone is in unnatural rotation

            if (width > height) {
                // phone in landscape
                switch (rotation) {
                    // In this landscape case the quarter turns are swapped against the Surface
                    // constants: ROTATION_90 gives 3 (270 degrees) and ROTATION_270 gives 1 (90
                    // degrees).
                    case Surface.ROTATION_90:
                        degrees = 3;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 2;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 1;
                        break;
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    default:
                        break;
                }
            } else {
                // phone in portrait
                switch (rotation) {
                    // In this portrait case each index equals its Surface constant's value.
                    case Surface.ROTATION_90:
                        degrees = 1;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 2;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 3;
                        break;
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    default:
                        break;
                }
            }
        }

        return degrees;
    }

    /**
     * Runs from createViews' posted runnable, after buttonsHolder has been inflated, so all three
     * lookups find their views there.
     */
    private void setupButtons() {
        fullscreenButton = buttonsHolder.findViewById(R.id.quick_camera_fullscreen_button);
        sendButton = buttonsHolder.findViewById(R.id.quick_camera_send_button);
        flipButton = buttonsHolder.findViewById(R.id.quick_camera_flip_button);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Errors from the capture call are shown as a toast instead of propagating: an
                    // IllegalStateException shows its own message, any other RuntimeException a
                    // generic camera error string.
                    cameraView.F(true, false);
                } catch (IllegalStateException e) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    Toast.makeText(activity, belranix.res.R.string.error_opening_camera, Toast.LENGTH_SHORT).show();
                }
                // The send button is disabled for 1000 ms after every tap, whether or not the call
                // above threw, so repeated taps within a second are ignored.
                sendButton.setEnabled(false);
                sendButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendButton.setEnabled(true);
                    }
                }, 1000);
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen)
                    hidePreviewFull();
                else
                    showPreviewFull();
            }
        });

        // In landscape showCamera opens the preview at full height and a capture closes the whole
        // quick camera, so the size toggle is hidden.
        if (landscape)
            fullscreenButton.setVisibility(View.GONE);

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFrontFacing();
            }
        });

    }


    /**
     * Installs an anonymous host subclass whose overrides compute picture rotation and size,
     * deliver captured bitmaps, read frontFacing and start the flash fade on shutter.
     */
    private void setupCamera() {
        cameraHost = new com.commonsware.cwac.camera.d(activity) {

            @Override
            public Camera.Parameters o0(CameraView camera, Camera.Parameters parameters) {
                BelranixLog2.logVerbose("skoutquickcamera", "adjustPictureParams...");

                int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int wantedFacing = i() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                    Camera.getCameraInfo(id, cameraInfo);
                    if (cameraInfo.facing == wantedFacing) {
                        break;
                    }
                }

                // The device turn is negated for the front camera before
                // CameraUtils2.getPreviewOrientation combines it with the camera info.
                int directionFlip = isFrontFacing() ? -1 : 1;
                int rotation = CameraUtils2.getPreviewOrientation(cameraInfo, displayRotation, computeRotation() * directionFlip);

                parameters.setRotation(rotation);
                BelranixLog2.logVerbose("skoutquickcamera", "rotation before taking picture: " + rotation);


                // The picture size is only overridden when the value from m0().c() is positive;
                // otherwise the parameters keep their size.
                if (cameraHost.m0().c() > 0) {
                    // choose the largest supported picture size within the limit
                    Camera.Size bestSize = chooseLargestPictureSize(parameters);

                    if(bestSize != null){
                        parameters.setPictureSize(bestSize.width, bestSize.height);
                    }
                }

                return (parameters);
            }

            // Keeps the size that isLarger prefers among those with both sides within maxSize; a
            // maxSize of 0 or Integer.MAX_VALUE admits nothing, so null is returned. With maxSize
            // 2000 and sizes 1280x720, 1920x1080 and 2048x1536, the last is over the limit and
            // 1920x1080 wins.
            private Camera.Size chooseLargestPictureSize(Camera.Parameters parameters) {
                final List<Camera.Size> sizes = parameters.getSupportedPictureSizes();

                Camera.Size best = null;
                int maxSize = cameraHost.m0().c();

                for (Camera.Size s : sizes) {
                    if (maxSize != Integer.MAX_VALUE && maxSize != 0 && s.height <= maxSize
                            && s.width <= maxSize && isLarger(best, s)) {
                        best = s;
                    }
                }

                if (best == null) {
                    return null;
                }

                BelranixLog2.logVerbose("skoutquickcamera", "Chosen resolution: " + best.width + " " + best.height);

                // The size is set here as well as in o0, so both callers see it applied.
                parameters.setPictureSize(best.width, best.height);

                return best;
            }

            // The first allowed size wins while best is null; after that a size must be allowed
            // and strictly larger in both height and width, so one larger in a single side does
            // not replace best. When best is null and s is not allowed, the second check stops at
            // isAllowedSize before reading best.
            private boolean isLarger(Camera.Size best, Camera.Size s) {
                if (isAllowedSize(s) && best == null){
                    return true;
                }

                return isAllowedSize(s) && s.height > best.height && s.width > best.width;
            }

            // Both sides must be under 2200, the same number k0 returns.
            private boolean isAllowedSize(Camera.Size size) {
                return size.height < 2200 && size.width < 2200;
            }

            @Override
            public int k0() {
                return 2200;
            }

            @Override
            public CameraHost.RecordingHint Q() {
                return CameraHost.RecordingHint.STILL_ONLY;
            }

            // The captured bitmap is handled through handler, so cropping and the listener run on
            // the thread whose looper that Handler took in attachTo.
            @Override
            public void q0(CameraView camera, Bitmap bitmap) {

                final Bitmap b = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = cropToPreview(b);
                        listener.onBitmapPicked(bitmap);
                        // After a capture an open portrait preview collapses, landscape closes the
                        // whole quick camera, and a collapsed portrait preview stays as it is.
                        if (isOpen && !landscape) {
                            hidePreviewFull();
                        } else if (landscape) {
                            chatMediaBar.closeQuickCamera(true);
                        }
                    }
                });

            }

            // Read by o0 to choose which facing camera to look up.
            @Override
            public boolean i() {
                return frontFacing;
            }

            @Override
            public void u(CameraHost.FailureReason reason) {
                super.u(reason);

                Toast.makeText(activity, "Exception: " + reason.a().name() + " " + reason.toString(), Toast.LENGTH_SHORT).show();
            }

            // The shutter starts viewFadeAnimator, which fades the white backgroundView from
            // opaque to clear over the preview as a flash; that animator exists only after
            // createViews' posted runnable.
            @Override
            public Camera.ShutterCallback y() {
                return new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                        viewFadeAnimator.start();
                    }
                };
            }

        };
        cameraView.setHost(cameraHost);
    }

    /**
     * The 0-to-90 ranges are placeholders: applyRotation replaces every animator's values before
     * each start.
     */
    private void setupRotationAnimators() {
        rotationAnimators = new ObjectAnimator[4];
        rotationAnimators[0] = ObjectAnimator.ofFloat(flipButton, "rotation", 0f, 90f);
        rotationAnimators[1] = ObjectAnimator.ofFloat(sendButton, "rotation", 0f, 90f);
        rotationAnimators[2] = ObjectAnimator.ofFloat(minimizeButton, "rotation", 0f, 90f);
        rotationAnimators[3] = ObjectAnimator.ofFloat(maximizeButton, "rotation", 0f, 90f);

        for (ObjectAnimator anim : rotationAnimators) {
            anim.setDuration(200);
        }
    }

    /**
     * Builds views that do not need measurements right away; containers, sizes and the slide and
     * fade animators come later in a post, because they read the decor view's height.
     */
    private void createViews() {

        rootLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.quick_camera, null);
        buttonsHolder = (FrameLayout) rootLayout.findViewById(R.id.quick_camera_buttons_holder);
        maximizeButton = buttonsHolder.findViewById(R.id.quick_camera_maximize_button);
        minimizeButton = buttonsHolder.findViewById(R.id.quick_camera_minimize_button);
        buttonsBackground = (View) rootLayout.findViewById(R.id.quick_camera_buttons_background);
        buttonsBackground.setVisibility(View.VISIBLE);
        buttonsBackground.setAlpha(0);

        backgroundView = new View(activity);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setAlpha(0);

        // showCamera starts this, fading the button layer in over 700 ms after a 300 ms delay.
        frameFadeAnimator = ObjectAnimator.ofFloat(buttonsHolder, "alpha", 0, 1);
        frameFadeAnimator.setDuration(700);
        frameFadeAnimator.setStartDelay(300);
        buttonsAnimator = ObjectAnimator.ofFloat(maximizeButton, "alpha", 0, 1);
        buttonsAnimator.setDuration(300);
        minimizeAnimator = ObjectAnimator.ofFloat(minimizeButton, "alpha", 0, 1);
        minimizeAnimator.setDuration(300);

        // Deferred with post so it runs on a later turn of the main message queue; showCamera, the
        // buttons and the orientation callbacks all use fields set here, so this must have run
        // first.
        chatMediaBar.post(new Runnable() {
            @Override
            public void run() {


                buttonsContainer = new FrameLayout(activity);

                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                // Layers from bottom up are the camera view and the white flash view in a black
                // buttonsContainer, wrapped by cameraContainer; slideAnimator moves the outer one
                // and slideButtonsAnimator the inner one.
                buttonsContainer.addView(cameraView,
                        layoutParams);

                buttonsContainer.addView(backgroundView,
                        layoutParams);

                buttonsContainer.setBackgroundResource(belranix.res.R.color.black);

                cameraContainer = new FrameLayout(activity);
                cameraContainer.addView(buttonsContainer, layoutParams);

                rootLayout.addView(cameraContainer, layoutParams);
                // The three calls run in this order so backgroundView ends topmost, then
                // buttonsBackground, then buttonsHolder.
                buttonsHolder.bringToFront();
                buttonsBackground.bringToFront();
                backgroundView.bringToFront();

                topOffset = decorView.getTop();

                collapsedOffset = activity.getResources().getDimensionPixelOffset(R.dimen.chat_media_submenu_height_default);

                fullHeight = decorView.getHeight();

                // These start ranges are placeholders; animateSlide sets new values and a duration
                // before each start.
                slideAnimator = ObjectAnimator.ofFloat(cameraContainer, "y", collapsedOffset, fullHeight);
                slideButtonsAnimator = ObjectAnimator.ofFloat(buttonsContainer, "y", collapsedOffset, fullHeight);
                slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                viewFadeAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 1f, 0f);
                viewFadeAnimator.setDuration(200);
                viewFadeAnimator.setInterpolator(new DecelerateInterpolator());

                buttonsFadeAnimator = ObjectAnimator.ofFloat(buttonsBackground, "alpha", 1f, 0f);
                viewFadeAnimator.setDuration(200);
                viewFadeAnimator.setInterpolator(new DecelerateInterpolator());

                setupButtons();
                setupRotationAnimators();

            }
        });
    }


    /**
     * Disables the orientation listener first so no callback animates views being removed, then
     * calls m() on the camera view, removes the overlay from the decor view and hides the
     * placeholder.
     */
    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        cameraView.m();


        decorView.removeView(rootLayout);
        fakeHolder.setVisibility(View.GONE);

        isShowing = false;
    }

    /**
     * The media bar's context must be an Activity, or the cast throws ClassCastException. The
     * landscape flag is read once here, and later configuration changes do not update it.
     */
    public void attachTo(ChatMediaBar mediaBar) {
        activity = (Activity) mediaBar.getContext();
        chatMediaBar = mediaBar;
        fakeHolder = mediaBar.findViewById(R.id.quick_camera_fake_holder);

        cameraView = new CameraView(activity);

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.i();
            }
        });

        decorView = (ViewGroup) activity.getWindow().getDecorView();

        // new Handler() binds to the looper of the thread that calls attachTo; q0 posts captured
        // bitmaps through it.
        handler = new Handler();

        landscape = mediaBar.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        createViews();
        setupCamera();

    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public void refreshOrientation() {
        getDisplayOrientation();
    }

    public void setListener(QuickCameraListener quickCameraListener) {
        this.listener = quickCameraListener;
    }

    /**
     * Only toggles when the value differs, so a matching request does not restart the camera.
     */
    public void setFrontFacing(boolean b) {
        if (frontFacing != b) {
            toggleFrontFacing();
        }
    }

    /**
     * i is a rotation index 0-3. Only in a portrait configuration does it resize the preview: 1 or
     * 3 (sideways) opens it, 0 or 2 collapses it; applyRotation runs in every configuration.
     */
    @Override
    public void onOrientationChanged(int i) {
        currentRotation = i;

        String initial = describeRotation(initialRotation);
        String current = describeRotation(i);
        BelranixLog2.logVerbose("skoutquickcamera", "initial rotation: " + initial + "; current: " + current);

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {


            if (i == 3 || i == 1) {
                // device turned sideways, maximize it
                showPreviewFull();
            } else {
                // device upright, collapse it
                hidePreviewFull();
            }
        }

        applyRotation();

    }

    /**
     * Used only for log text; for example index 2 gives "Rotation 180".
     */
    private String describeRotation(int i) {
        String current = "Rotation " + rotationToDegrees(i);
        return current;
    }

    /**
     * Any value other than 1, 2 or 3, including negatives, maps to 0 degrees.
     */
    private int rotationToDegrees(int i) {
        switch (i) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Slides to y 0, fades the button background in and shows the minimize button; isOpen flips at
     * once, before the animations end.
     */
    private void showPreviewFull() {
        animateSlide(0);
        fadeBackground(1);
        animateButtons(true);
        isOpen = true;
    }

    /**
     * For example fullHeight 1920 and collapsedOffset 600 put the container's top at y 1320,
     * leaving a 600-pixel strip on screen.
     */
    private void hidePreviewFull() {
        animateSlide(fullHeight - collapsedOffset);
        fadeBackground(0);
        animateButtons(false);
        isOpen = false;
    }


    /**
     * The inner buttonsContainer moves by minus half the outer offset, so the middle of the
     * preview sits in the visible strip; to 1320 gives -660, and an odd value like 1321 also gives
     * -660 because integer division truncates toward zero.
     */
    private void animateSlide(int to) {
        slideAnimator.setFloatValues(cameraContainer.getY(), to);
        BelranixLog2.logVerbose("skoutquickcamera","starting anim with to " + to);
        slideAnimator.setDuration(animDuration);
        slideAnimator.start();


        slideButtonsAnimator.setFloatValues(buttonsContainer.getY(), -to / 2);
        slideButtonsAnimator.setDuration(animDuration);
        slideButtonsAnimator.start();
    }


    /**
     * Counter-rotates the buttons against the device turn so they stay upright, and maps 270
     * through 360 to -90 through 0; a normalized 270 becomes -90, so the buttons turn a quarter
     * back instead of three quarters forward.
     */
    private void applyRotation() {
        float current = flipButton.getRotation();


        int finalRotation = -computeRotation();

        finalRotation = CameraUtils2.normalizeDegrees(finalRotation);
        if (finalRotation >= 270 && finalRotation <= 360) {
            finalRotation -= 360;
        }

        BelranixLog2.logVerbose("skoutquickcamera", "final rotation: " + finalRotation);

        if (finalRotation != lastRotation) {
            lastRotation = finalRotation;
            // Every animator starts from flipButton's current angle, so all four buttons move
            // together even when a turn interrupts a running animation.
            for (ObjectAnimator animator : rotationAnimators) {
                animator.cancel();
                animator.setFloatValues(current, finalRotation);
                animator.start();
            }
        }

    }

    /**
     * Needs attachTo and createViews' posted runnable to have finished. Calling it again without
     * release adds rootLayout while it already has a parent, which Android rejects with
     * IllegalStateException.
     */
    public void showCamera() {
        if (!landscape)
            fakeHolder.setVisibility(View.VISIBLE);

        buttonsHolder.bringToFront();
        buttonsHolder.setAlpha(0);
        frameFadeAnimator.start();

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        decorView.addView(rootLayout, layoutParams);

        backgroundView.setAlpha(0);

        isShowing = true;

        cameraView.n();

        fakeHolder.post(new Runnable() {
            @Override
            public void run() {

                // The first placement runs with zero duration so the preview appears in position;
                // landscape opens at full height with minimize showing, portrait collapses with
                // maximize showing, then later moves use 300 ms.
                animDuration = 0;

                if (landscape) {
                    minimizeButton.setAlpha(1f);
                    maximizeButton.setAlpha(0f);

                    showPreviewFull();
                } else {
                    minimizeButton.setAlpha(0f);
                    maximizeButton.setAlpha(1f);

                    hidePreviewFull();
                }

                animDuration = 300;

            }
        });


        // initialRotation is captured here as the baseline that computeRotation measures later
        // turns against.
        orientationListener = new OrientationListener(activity, this);
        orientationListener.enable();
        initialRotation = getDisplayOrientation();
    }

    /**
     * When not showing only the flag changes, and the host reads it through i() the next time the
     * camera is set up; when showing, the camera view and host are cycled with m(), h(-1) and n().
     */
    private void toggleFrontFacing() {
        frontFacing = !frontFacing;
        if (isShowing) {
            cameraView.m();
            cameraHost.h(-1);
            cameraView.n();
        }
    }

    /**
     * Maximize fades to from and minimize to to, so show true ends with maximize at 0 and minimize
     * at 1; both start from their current alpha.
     */
    private void animateButtons(boolean show) {
        float from, to;
        if (!show) {
            from = 1;
            to = 0;
        } else {
            from = 0;
            to = 1;
        }
        buttonsAnimator.setFloatValues(maximizeButton.getAlpha(), from);
        buttonsAnimator.setDuration(300);
        buttonsAnimator.start();
        minimizeAnimator.setFloatValues(minimizeButton.getAlpha(), to);
        minimizeAnimator.setDuration(300);
        minimizeAnimator.start();
    }

    /**
     * Open previews return the bitmap unchanged. Collapsed ones lose equal bands at top and
     * bottom, the hidden view height scaled to bitmap pixels; with bitmap height 3840, view height
     * 1920, fullHeight 1920 and collapsedOffset 600, each band is 660 * 2 = 1320 and 1200 rows
     * remain.
     */
    private Bitmap cropToPreview(Bitmap bitmap) {
        if (isOpen) {
            return bitmap;
        } else {
            float scaleRatio = bitmap.getHeight() / (float) cameraView.getHeight();

            float toCrop = (fullHeight - collapsedOffset) / 2f;

            toCrop *= scaleRatio;

            BelranixLog2.logVerbose("skoutquickcamera", "trim: " + toCrop + " cameraViewHeight:" + cameraView.getHeight() + " bitmapHeight:" + bitmap.getHeight());
            Bitmap trimmed = Bitmap.createBitmap(bitmap, 0, (int) toCrop, bitmap.getWidth(), (int) (bitmap.getHeight() - toCrop * 2));
            // The source bitmap is recycled, so only the returned bitmap may be used afterwards.
            bitmap.recycle();
            BelranixLog2.logVerbose("skoutquickcamera", "trimmed: " + toCrop + " bitmapHeight:" + trimmed.getHeight() + " bitmapWidth:" + trimmed.getWidth());
            return trimmed;
        }
    }

}
