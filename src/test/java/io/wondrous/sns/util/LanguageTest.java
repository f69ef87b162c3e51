/*
 * Checks the lookup from a server language code to a Language. Codes that differ from the
 * locale's, such as "cn" for simplified Chinese, still resolve, case is ignored, and an unknown
 * code gives null instead of throwing.
 */
package io.wondrous.sns.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** The live filters map the server's language codes back to languages. */
public class LanguageTest {

    @Test
    public void serverCodeFindsItsLanguageEvenWhereItDiffersFromTheLocale() {
        assertEquals(Language.FRENCH, Language.getLanguageForServerCode("fr"));
        assertEquals(Language.INDONESIAN, Language.getLanguageForServerCode("id"));
        assertEquals(Language.CHINESE_SIMPLIFIED, Language.getLanguageForServerCode("cn"));
        assertEquals(Language.CHINESE_TRADITIONAL, Language.getLanguageForServerCode("zh"));
    }

    @Test
    public void serverCodeIsMatchedIgnoringCase() {
        assertEquals(Language.GERMAN, Language.getLanguageForServerCode("DE"));
    }

    @Test
    public void unknownServerCodeGivesNull() {
        assertNull(Language.getLanguageForServerCode("xx"));
    }
}
