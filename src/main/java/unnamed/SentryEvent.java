/*
 * Builds one error-report event and serializes it to JSON. The constructor fixes the id,
 * timestamp, level, logger, release, server name and environment, and builds user and context
 * parts from the source plus optional breadcrumbs, exception and message. addTags can merge extra
 * tags before toJson is called. toJson writes each field only when it is present and non-empty, so
 * absent optional parts are left out of the object rather than written as null.
 */
package unnamed;

import io.adjoe.core.net.z;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SentryEvent implements JsonConvertible {

    private final UUID eventId;
    /**
     * Whole seconds since the Unix epoch; the integer division in the constructor truncates, so
     * 12,345 ms becomes 12.
     */
    private final long timestamp;
    private final AdjoeSdkInfo sdkInfo;

    private z level;
    private String logger;

    private String release;
    /**
     * Raw map so any caller map can be merged into it; it is serialized only when non-empty.
     */
    private HashMap tags;
    private String serverName;
    private String environment;

    private ExceptionInfo exception;
    private EventMessage message;
    private BreadcrumbList breadcrumbs;
    private EventUser user;
    private EventContexts contexts;

    /**
     * breadcrumbs and throwable may be null, which leaves those parts out of the JSON; source must
     * be non-null because its logger name is read at once.
     */
    public SentryEvent(EventSource source, z level, Collection breadcrumbs, EventMessage message, Throwable throwable) {
        sdkInfo = new AdjoeSdkInfo();
        eventId = UUID.randomUUID();
        timestamp = System.currentTimeMillis() / 1000L;
        this.level = level;
        logger = source.getLoggerName();
        release = "2.1.1";
        // Starts empty so addTags always has a map to merge into.
        tags = new HashMap();
        serverName = "https://prod.adjoe.zone";
        environment = "production";
        if (breadcrumbs != null) {
            this.breadcrumbs = new BreadcrumbList(breadcrumbs);
        }
        user = new EventUser(source);
        contexts = new EventContexts(source);
        if (throwable != null) {
            exception = new ExceptionInfo(throwable);
        }
        this.message = message;
    }

    /**
     * A null map is ignored, and keys already present are overwritten by the new values as
     * HashMap.putAll does; returns this for chaining.
     */
    public final SentryEvent addTags(Map map) {
        if (map != null && tags != null) {
            tags.putAll(map);
        }
        return this;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // Dashes are stripped, so the id is the 32 hex digits of the random UUID; platform is
        // fixed to java.
        JSONObject json = new JSONObject().put("event_id", eventId.toString().replace("-", "")).put("timestamp", timestamp)
                .put("platform", "java");
        z eventLevel = level;
        if (eventLevel != null) {
            json.put("level", eventLevel.toString());
        }
        if (!JsonUtils.isNullOrEmpty(logger)) {
            json.put("logger", logger);
        }
        if (!JsonUtils.isNullOrEmpty(null)) {
            json.put("transaction", null);
        }
        if (!JsonUtils.isNullOrEmpty(serverName)) {
            json.put("server_name", serverName);
        }
        if (!JsonUtils.isNullOrEmpty(release)) {
            json.put("release", release);
        }
        if (!JsonUtils.isNullOrEmpty(null)) {
            json.put("dist", null);
        }
        HashMap hashMap = tags;
        // An empty tag map is omitted rather than written as an empty object.
        if (hashMap != null && !hashMap.isEmpty()) {
            json.put("tags", JsonUtils.toJsonObject(tags));
        }
        if (!JsonUtils.isNullOrEmpty(environment)) {
            json.put("environment", environment);
        }
        if (!JsonUtils.isNullOrEmptyMap(null)) {
            json.put("modules", JsonUtils.toJsonObject(null));
        }
        if (!JsonUtils.isNullOrEmptyMap(null)) {
            json.put("extra", JsonUtils.toJsonObject(null));
        }
        AdjoeSdkInfo adjoeSdkInfo = sdkInfo;
        if (adjoeSdkInfo != null) {
            json.put("sdk", adjoeSdkInfo.toJson());
        }
        ExceptionInfo exceptionInfo = exception;
        if (exceptionInfo != null) {
            json.put("exception", exceptionInfo.toJson());
        }
        BreadcrumbList breadcrumbList = breadcrumbs;
        // Written only when the constructor received a collection and the resulting list is not
        // empty.
        if (breadcrumbList != null && !breadcrumbList.isEmpty()) {
            json.put("breadcrumbs", breadcrumbs.toJson());
        }
        EventMessage eventMessage = message;
        if (eventMessage != null) {
            json.put("message", eventMessage.toJson());
        }
        EventUser eventUser = user;
        if (eventUser != null) {
            json.put("user", eventUser.toJson());
        }
        EventContexts eventContexts = contexts;
        if (eventContexts != null) {
            json.put("contexts", eventContexts.toJson());
        }
        return json;
    }
}
