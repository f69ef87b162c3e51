/*
 * Opens the phone-number screen, types into its fields and taps its buttons against a local
 * server. The server records every /api/1/sms/ request with its body and answers from a per-test
 * map keyed on the path without its query. The first test checks the send and check request
 * bodies, the code group shown and the parcelable result. The second walks through an empty
 * number, a refused number and a rejected code, counting calls at each step.
 */
package com.belranix.android.verification.sms;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.flurv.android.R;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import testsupport.*;

/**
 * Signing in by phone: the SMS screen has the server text a code to the number entered, checks the
 * code entered with the server, and gives the verified number and the verification's id back.
 */
@RunWith(AndroidStartRunner.class)
public class SmsVerificationTest {
    /** The server calls run on the calling thread, so a tap is answered once the looper is idle. */
    @Rule public final RxOnCallingThread rx = RxOnCallingThread.ioOnly();

    /** The answers by path (anything else: an empty object), and the SMS calls' bodies. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * The server's thread writes this list and the test's thread reads it, which a copy-on-write
     * list allows without locking; each entry is the path, a space, then the body.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/api/1/sms/")) {
            calls.add(path + " " + request.getBody().readUtf8());
        }
        // The query is cut off before the lookup, so /api/1/sms/verification?x=1 matches the
        // /api/1/sms/verification answer; a path with no entry gets {}.
        MockResponse answer = answers.get(path.split("\\?")[0]);
        return answer != null ? answer : new MockResponse().setBody("{}");
    });

    @Test
    public void theCodeTextedToTheNumberIsCheckedAndTheVerifiedNumberGoesBack() {
        answers.put("/api/1/sms/verification/check", new MockResponse().setBody("{\"id\":\"v-9\"}"));
        SmsVerificationEnterPhoneNumberActivity screen = open();

        enter(screen, R.id.sms_verification_phone, "+1 (555) 010-2030");
        tap(screen, R.id.sms_verification_send);
        // The number entered as "+1 (555) 010-2030" reaches the server stripped to a plus and
        // digits, URL-encoded as %2B15550102030, at the end of the form body.
        assertTrue(calls.get(0), calls.get(0).startsWith("/api/1/sms/verification ") && calls.get(0).endsWith("&phone=%2B15550102030"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sms_verification_code_group).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.sms_verification_header)).getText().toString().contains("+15550102030"));

        enter(screen, R.id.sms_verification_code, "4711");
        tap(screen, R.id.sms_verification_verify);
        // The check call carries the same normalised number, followed by the code entered.
        assertTrue(calls.get(1), calls.get(1).endsWith("&phone=%2B15550102030&code=4711"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        SmsReportVerificationResult result = Shadows.shadowOf(screen).getResultIntent()
                .getParcelableExtra(SmsVerificationEnterPhoneNumberActivity.EXTRA_RESULT);
        // The result pairs the normalised number with the id that the check call returned, v-9.
        assertEquals(new SmsReportVerificationResult("+15550102030", "v-9"), result);
    }

    @Test
    public void noNumberARefusedNumberOrAWrongCodeVerifiesNothing() {
        // An answer of result false on the send path makes the screen report the number as
        // refused, and an empty object on the check path counts as a failed code.
        answers.put("/api/1/sms/verification", new MockResponse().setBody("{\"result\":false}"));
        answers.put("/api/1/sms/verification/check", new MockResponse().setBody("{}"));
        SmsVerificationEnterPhoneNumberActivity screen = open();

        tap(screen, R.id.sms_verification_send);
        assertNotNull(((EditText) screen.findViewById(R.id.sms_verification_phone)).getError());
        // An empty number is stopped on the screen with a field error, and no request is sent.
        assertTrue(calls.isEmpty());

        enter(screen, R.id.sms_verification_phone, "5550102030");
        tap(screen, R.id.sms_verification_send);
        assertEquals(1, calls.size());
        assertEquals(screen.getString(R.string.sms_verification_authenticate_phone_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.sms_verification_code_group).getVisibility());

        // With the answer removed, the send path answers {}, which the screen accepts, so the
        // third call recorded is the check of code 0000.
        answers.remove("/api/1/sms/verification");
        tap(screen, R.id.sms_verification_send);
        enter(screen, R.id.sms_verification_code, "0000");
        tap(screen, R.id.sms_verification_verify);
        assertEquals(3, calls.size());
        assertEquals(screen.getString(R.string.sms_verification_enter_code_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The screen as the sign-up's phone sign-in (SmsVerificationHelper.startVerification) opens it. */
    private static SmsVerificationEnterPhoneNumberActivity open() {
        return Robolectric.buildActivity(SmsVerificationEnterPhoneNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmsVerificationEnterPhoneNumberActivity.class)).setup().get();
    }

    private static void enter(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void tap(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Without this idle, the assertions after a tap would run before the screen had handled
        // the server's reply.
        ShadowLooper.idleMainLooper();
    }
}
