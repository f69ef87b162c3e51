/*
 * Shows toasts. show and showToast use the platform's plain text toast, short and long.
 * showToastWithImage inflates a given layout, fills its toast_text and toast_image views and shows
 * it centered. showImageToast and showWhiteImageToast call it with two fixed layouts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurv.android.R;

public class ToastUtils {

    public static void show(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context p_context, String p_text)
    {
        Toast.makeText(p_context, p_text, Toast.LENGTH_LONG).show();
    }


    /**
     * Generic custom toast message with image.
     * @param duration: One of the two Toast durations, LENGTH_LONG or LENGTH_SHORT; other values use LENGTH_LONG
     */
    public static void showToastWithImage(Activity activity, int layout, String message, int imageResId, int duration) {
        if(activity == null)
            return;

        LayoutInflater inflater = activity.getLayoutInflater();
        // LayoutInflater attaches the layout to the activity's toast_with_image_root view when one
        // exists and returns that view. Otherwise it returns the layout's own root, and the text
        // and image views are then looked up in it.
        View layout2 = inflater.inflate(layout, (ViewGroup) activity.findViewById(R.id.toast_with_image_root));

        Resources res = AppContextHolder.get().getResources();
        Drawable icon = res.getDrawable(imageResId);

        TextView msg = (TextView) layout2.findViewById(R.id.toast_text);
        msg.setText(message);

        ImageView image = (ImageView) layout2.findViewById(R.id.toast_image);
        // Without a drawable the image view is hidden, so only the text shows.
        if(icon != null){
            image.setImageDrawable(icon);
        }
        else
            image.setVisibility(View.GONE);


        // Default to long length toast message
        if((duration < 0 || duration > 1)){
            // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so any other value, such as 3500,
            // becomes LENGTH_LONG.
            duration = Toast.LENGTH_LONG;
        }

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout2);
        toast.show();
    }

    public static void showImageToast(Activity activity, String message, int resourceId, int duration){
        showToastWithImage(activity, R.layout.toast_with_image_layout, message, resourceId, duration);
    }

    public static void showWhiteImageToast(Activity activity, String message, int resourceId, int duration){
        showToastWithImage(activity, R.layout.toast_image_white, message, resourceId, duration);
    }
}
