/*
 * Image-only in-app message that adds an optional action and required image data to the base
 * message. Instances come only from the nested builder, whose build rejects missing image data, so
 * imageData is non-null in every instance. equals and hashCode use just these two fields, not the
 * campaign or data map given to the base class.
 */
package unnamed;

import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public class InAppImageOnlyMessage extends InAppMessage {
   private MessageAction action;
   private MessageImageData imageData;

   private InAppImageOnlyMessage(CampaignData campaign, MessageImageData imageData, MessageAction action, Map data) {
      super(campaign, MessageType.IMAGE_ONLY, data);
      this.imageData = imageData;
      this.action = action;
   }

   public static Builder builder() {
      return new Builder();
   }

   public MessageAction getAction() {
      return this.action;
   }

   @Override
   public MessageImageData getImageData() {
      return this.imageData;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof InAppImageOnlyMessage)) {
         return false;
      } else if (this.hashCode() != other.hashCode()) {
         return false;
      } else {
         InAppImageOnlyMessage message = (InAppImageOnlyMessage)other;
         MessageAction ownAction = this.action;
         // A null action equals only another null action.
         if (ownAction == null && message.action != null || ownAction != null && !ownAction.equals(message.action)) {
            return false;
         } else {
            return !this.imageData.equals(message.imageData) ? false : true;
         }
      }
   }

   @Override
   public int hashCode() {
      MessageAction ownAction = this.action;
      int actionHash;
      if (ownAction != null) {
         actionHash = ownAction.hashCode();
      } else {
         actionHash = 0;
      }

      // A missing action contributes 0, so such a message hashes as its image data alone.
      return actionHash + this.imageData.hashCode();
   }

   public static class Builder {
      MessageImageData imageData;
      MessageAction action;

      public InAppImageOnlyMessage build(CampaignData campaign, Map data) {
         // The action may be left unset; image data must have been set, or build throws
         // IllegalArgumentException.
         if (this.imageData == null) {
            throw new IllegalArgumentException("ImageOnly model must have image data");
         } else {
            return new InAppImageOnlyMessage(campaign, this.imageData, this.action, data);
         }
      }

      public Builder setAction(MessageAction action) {
         this.action = action;
         return this;
      }

      public Builder setImageData(MessageImageData imageData) {
         this.imageData = imageData;
         return this;
      }
   }
}
