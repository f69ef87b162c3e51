/*
 * Message holder whose fields are all nullable boxed types, so any field can stay null when unset
 * instead of carrying a primitive default. The two timer fields are final and hold whatever
 * ListFactory.newMutableList returns when the object is created.
 */
package unnamed;

public final class ReportData extends BaseMessage {
    public String appId;
    public String campaignId;
    public String countryCode;
    public Long createdTime;
    public Integer retryCount;
    public String userAgent;
    public Boolean enabledFlag;
    public Long endTime;
    public String errorMessage;
    public Integer errorCode;
    public Integer height;
    public String label;
    public Long startTime;
    public String networkType;
    public Boolean premiumFlag;
    public Double ratio;
    public String osVersion;
    public final com.tapjoy.internal.z5 requestTimer = ListFactory.newMutableList();
    public final com.tapjoy.internal.z5 responseTimer = ListFactory.newMutableList();
    public Long sessionStartTime;
    public Integer statusCode;
    public String sourceName;
    public Double score;
    public Integer sizeBytes;
    public Long eventTime;
    public Long durationMillis;
    public Integer width;
}
