package io.wondrous.sns.api.tmg.exception.giftorders;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.io.IOException;

import org.junit.Test;

/**
 * The typed errors a gift order's HTTP failure turns into. (The body-typed branches parse exceptions with
 * Gson, which a JDK 17 test JVM refuses to reflect into; they are not covered here.)
 */
public class GiftOrderErrorConverterTest {

    private final GiftOrderErrorConverter converter = new GiftOrderErrorConverter(new Gson());

    @Test
    public void paymentRequiredAndUnavailableMapByStatusAlone() {
        assertTrue(converter.convertHttpError(null, 402) instanceof TmgInsufficientBalanceException);
        assertTrue(converter.convertHttpError("{}", 503) instanceof TmgServiceUnavailableException);
    }

    @Test
    public void bodyTypedCodesWithoutBodyAndOtherCodesGiveNothing() {
        assertNull(converter.convertHttpError(null, 400));
        assertNull(converter.convertHttpError(null, 404));
        assertNull(converter.convertHttpError(null, 423));
        assertNull(converter.convertHttpError(null, 429));
        assertNull(converter.convertHttpError(null, 500));
    }

    @Test
    public void resumePassesNonHttpErrorsOn() {
        IOException io = new IOException("offline");
        assertSame(io, Single.<String>error(io).onErrorResumeNext(converter.<String>resumeSingle())
                .test().errors().get(0));
    }
}
