/*
 * Represents one comment or like on an item: trimmed text, creation timestamp, distance and the
 * author as a User. It is built either from a server JSON object or empty through setters, and
 * lists of comments can be sorted oldest first with sortByDateComparator. For the author, the JSON
 * constructor prefers the User that BelranixApp.getUser2 returns for the creator's id and builds a
 * partial profile only when none is found.
 */
package com.belranix.android.connector;

import android.content.Context;
import android.text.format.DateFormat;

import com.belranix.android.utils.MeasurementUtils;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONObject;

import com.belranix.android.base.BelranixApp;

public class Comment implements Serializable {
    private static final long serialVersionUID = -8815923504685363449L;

    public static final String COMMENT_TYPE_COMMENT = "COMMENT";

    public static final String COMMENT_TYPE_LIKE = "LIKE";

    private String comment;

    private long timestamp;
    private User user;

    private double distance;

    private String commentID;

    private String commentType;

    /**
     * Compares timestamp - older first
     */
    public static Comparator<Comment> sortByDateComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByTimestamp((Comment) o1, (Comment) o2);
        }

        // Returns -1, 0 or 1 by comparing rather than subtracting, so two timestamps far apart
        // can't wrap into a wrong sign when narrowed to int.
        public int compareByTimestamp(Comment c1, Comment c2) {
            if (c1.getTimestamp() > c2.getTimestamp())
                return 1;
            else if (c1.getTimestamp() < c2.getTimestamp())
                return -1;
            else
                return 0;
        }
    };

    /**
     * Never returns null: an unset or null comment reads as an empty string.
     */
    public String getComment() {
        if (comment == null)
            return "";
        return comment;
    }

    public String getCommentID() {
        return commentID;
    }

    public String getCommentType() {
        return commentType;
    }

    public double getDistance() {
        return distance;
    }

    public String getFormatedTimestamp() {
        return DateFormat.format(DATE_FORMAT_STRING, timestamp).toString();
    }

    public String getShortTimestampString(Context ctxt) {
        return MeasurementUtils.getShortTimestampString(timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public User getUser() {
        return user;
    }

    public void setComment(String comment) {
        this.comment = comment;
        // Trimming on set means the stored text has no leading or trailing whitespace; for example
        // "  hi " is stored as "hi".
        if (comment != null)
            this.comment = comment.trim();
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(User user) {
        this.user = user;
    }

    final static String DATE_FORMAT_STRING = "MM/dd/yy kk:mm";

    public Comment(JSONObject jsonObject) {
        // optString and optLong fall back to an empty string and 0 when a key is missing, so a
        // comment without a message or date still builds.
        setComment(jsonObject.optString("message"));
        setTimestamp(jsonObject.optLong("created_date"));
        // The distance is read from the nested path created_location, then location_perspectival,
        // then distance_in_mi.
        setDistance(jsonObject.optJSONObject("created_location").optJSONObject("location_perspectival").optDouble("distance_in_mi"));
        setCommentID(jsonObject.optString("id"));
        JSONObject creatorInfo = jsonObject.optJSONObject("creator");
        if (creatorInfo != null) {
            // reuse a known user if there is one, else build a partial profile
            User user = BelranixApp.getUser2(creatorInfo.optLong("id"));
            if (user == null) {
                user = new User();
                user.fillPartialProfile(creatorInfo, false);
            }
            setUser(user);
        }
    }

    public Comment() {
        super();
    }

}
