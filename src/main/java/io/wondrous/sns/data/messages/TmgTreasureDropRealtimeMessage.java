/*
 * Gson-mapped realtime message that identifies itself as the treasure-drop application. Fields
 * missing from the JSON keep the defaults below.
 */
package io.wondrous.sns.data.messages;

import io.wondrous.sns.data.realtime.MessageType;
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction;

import com.google.gson.annotations.SerializedName;

public class TmgTreasureDropRealtimeMessage implements TmgRealtimeMessage {

    /**
     * Serialized key "application"; defaults to the treasure-drop name when the JSON omits it.
     */
    @SerializedName("application")
    String application = "treasuredrop";

    @SerializedName("type")
    MessageType type = MessageType.UNKNOWN;

    @SerializedName("incompatibleAction")
    UnsupportedFeatureAction incompatibleAction = UnsupportedFeatureAction.IGNORE;

    @Override
    public String getApplication() {
        return application;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public UnsupportedFeatureAction getIncompatibleAction() {
        return incompatibleAction;
    }
}
