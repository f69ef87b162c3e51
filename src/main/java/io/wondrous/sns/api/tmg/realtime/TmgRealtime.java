package io.wondrous.sns.api.tmg.realtime;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the client, Gson and streams that serve the realtime (websocket) connection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface TmgRealtime {}
