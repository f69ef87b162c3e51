/*
 * Supplies Parse connection settings: a fixed app id, plus live query and server URLs read from
 * AppSettings2. configureParse writes all three into the app's Parse settings object.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import com.parse.ParseSettings;

public class ParseConfig
{
    static public String getAppId()
    {
        return "sns-video";
    }

    static public String getLiveQueryServerUri()
    {
        return AppSettings2.getInstance().getLiveQueryServerUri();
    }

    static public String getParseServerUrl()
    {
        return AppSettings2.getInstance().getParseServerUrl();
    }

    public static void configureParse() {
        ParseSettings settings = BelranixApp.getInstance().getParseApi().settings();
        settings.setParseAppId(getAppId());
        settings.setLiveQueryServerUri(getLiveQueryServerUri());
        settings.setParseServerUrl(getParseServerUrl());
    }
}
