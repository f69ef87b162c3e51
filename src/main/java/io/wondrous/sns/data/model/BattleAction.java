/*
 * Enumerates battle actions, each carrying the string value sent to the API.
 */
package io.wondrous.sns.data.model;

public enum BattleAction {

    ACCEPT("accept");

    public final String apiValue;

    BattleAction(String apiValue) {
        this.apiValue = apiValue;
    }
}
