// Stand-in for the Tapjoy SDK's privacy settings (com.tapjoy.TJPrivacyPolicy): it keeps the flags.
package com.tapjoy;

public final class TJPrivacyPolicy {
    private TJStatus subjectToGDPR = TJStatus.UNKNOWN;
    private TJStatus userConsent = TJStatus.UNKNOWN;
    private String usPrivacy;

    public void setSubjectToGDPR(TJStatus status) {
        this.subjectToGDPR = status;
    }

    public TJStatus getSubjectToGDPR() {
        return subjectToGDPR;
    }

    public void setUserConsent(TJStatus status) {
        this.userConsent = status;
    }

    public TJStatus getUserConsent() {
        return userConsent;
    }

    public void setUSPrivacy(String privacy) {
        this.usPrivacy = privacy;
    }

    public String getUSPrivacy() {
        return usPrivacy;
    }
}
