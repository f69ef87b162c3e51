/*
 * Holds one ad partner offer as four strings (message text, install link, image URL and an
 * optional action text) and makes it serializable with value equality. equals and hashCode use all
 * four fields, so two messages built from the same strings compare equal and hash alike.
 */
package com.belranix.android.connector;

import java.io.Serializable;

public class AdPartnerMessage implements Serializable {

    private static final long serialVersionUID = -8488231663700255559L;

    private String message;
    private String installLink;
    private String imageUrl;
    private String actionText;

    /**
     * Leaves the action text null, the same result as passing an empty string to the four-argument
     * constructor.
     */
    public AdPartnerMessage(String message, String installLink, String imageUrl) {
        this(message, installLink, imageUrl, null);
    }

    public AdPartnerMessage(String message, String installLink, String imageUrl, String actionText) {
        this.message = message;
        this.installLink = installLink;
        this.imageUrl = imageUrl;
        // An empty action text is stored as null, so new AdPartnerMessage(m, l, i, "") equals new
        // AdPartnerMessage(m, l, i); the setter below does not apply this rule.
        if (actionText != null && !actionText.isEmpty()) {
            this.actionText = actionText;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdPartnerMessage that = (AdPartnerMessage) o;

        // Each field is compared null-safely: two nulls match, while a null and a string do not.
        if (message != null ? !message.equals(that.message) : that.message != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (installLink != null ? !installLink.equals(that.installLink) : that.installLink != null)
            return false;
        return actionText != null ? actionText.equals(that.actionText) : that.actionText == null;
    }

    public String getActionText() {
        return actionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInstallLink() {
        return installLink;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields in the same order as equals, with 31 as the multiplier and
        // 0 for a null field.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (installLink != null ? installLink.hashCode() : 0);
        result = 31 * result + (actionText != null ? actionText.hashCode() : 0);
        return result;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInstallLink(String installLink) {
        this.installLink = installLink;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Leaves out the action text.
        return "Mess : " + message + " IMG URL " + imageUrl + " LINK " + installLink;
    }

}
