/*
 * Jackson model for ad bidding settings: the JSON object under "bidders" becomes a Bidders holding
 * three lists of Bidder, each a bidder name plus its params kept as an untyped JSON tree.
 */
package com.belranix.android.connector.serverconfiguration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdBiddingConfiguration {

    @JsonProperty("bidders")
    public Bidders placements;

    /**
     * Unknown keys are skipped at every level so extra server fields cause no error, and absent
     * keys leave the fields null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Bidders {

        @JsonProperty("320x50")
        public List<Bidder> banner;

        @JsonProperty("300x250")
        public List<Bidder> mrec;

        @JsonProperty("Native")
        public List<Bidder> _native;

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Bidder {

        @JsonProperty("bidder")
        public String name;

        @JsonProperty("params")
        public JsonNode params;
    }
}
