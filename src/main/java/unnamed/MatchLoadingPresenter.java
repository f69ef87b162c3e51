/*
 * Runs a loading display inside a container. showLoading looks up the loading views and builds a
 * StreamerPulseAnimator over the five circles. showFindingMatches starts that animation, shows the
 * text and loads the profile picture, and hideLoading hides the text and stops the animation.
 * hideLoading and showFindingMatches use fields that only showLoading sets, so calling either one
 * first throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurv.android.R;

public class MatchLoadingPresenter {

   private StreamerPulseAnimator circlesAnimator;
   private ViewGroup container;
   private TextView findingMatchesText;


   public MatchLoadingPresenter(ViewGroup container) {
      this.container = container;

   }

   private View findViewById(int id) {
      return this.container.findViewById(id);
   }


   /**
    * Finds the loading views and builds their animator, so that hideLoading may run before any
    * later showLoading.
    */
   public void initialize() {
      showLoading();
   }

   public void hideLoading() {
      this.findingMatchesText.setVisibility(View.GONE);
      this.circlesAnimator.stopAnimations();

   }

   /**
    * Each call builds a new animator over the same views and stops any earlier one.
    */
   public void showLoading() {
      if (this.circlesAnimator != null) {
         this.circlesAnimator.stopAnimations();
      }


      View circlesImageView = this.findViewById(R.id.loading_circles);
      // Nothing in this class raises the alpha again after it is set to 0.
      circlesImageView.setAlpha(0.0F);
      this.circlesAnimator = new StreamerPulseAnimator(circlesImageView);
      this.circlesAnimator.addImages(
              new ImageView[]{
                      (ImageView)this.findViewById(R.id.loading_circle_1),
                      (ImageView)this.findViewById(R.id.loading_circle_2),
                      (ImageView)this.findViewById(R.id.loading_circle_3),
                      (ImageView)this.findViewById(R.id.loading_circle_4),
                      (ImageView)this.findViewById(R.id.loading_circle_5)});
      // The text's visibility is left unchanged here; showFindingMatches makes it VISIBLE.
      this.findingMatchesText = (TextView)this.findViewById(R.id.text_finding_matches);



   }

   public void showFindingMatches() {
      this.circlesAnimator.startAnimations();
      this.findingMatchesText.setVisibility(View.VISIBLE);
         // The picture is reloaded on every call.
         UserImageLoader.loadCurrentUserPicture((ImageView)this.findViewById(R.id.loading_image_profile_picture), "_tn320.jpg");
      
   }


}
