/*
 * Exercises Activation's transitions through its boolean results and the order in which callbacks
 * fire. Each test builds an instance with activation(), so the constructor's two callbacks and any
 * block passed per call all append to the shared events list. The test then compares that list to
 * the expected sequence. A true result from activate, deactivate, addRequired or removeRequired is
 * checked as a flip of the overall state, not as a change to one key.
 */
package com.lantabex.ads.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

/** Becomes active when every required key is activated; callbacks fire on transitions only. */
public class ActivationTest {

    /**
     * JUnit 4 creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback returns Unit.INSTANCE because both are Kotlin functions returning Unit that
     * are called from Java.
     */
    private Activation<String> activation(List<String> required, List<String> initial) {
        return new Activation<>(required, initial,
                () -> { events.add("active"); return Unit.INSTANCE; },
                () -> { events.add("inactive"); return Unit.INSTANCE; });
    }

    @Test
    public void activeOnlyOnceEveryRequiredKeyIsActivated() {
        // With A and B required, activating only A leaves the instance inactive and returns false.
        // Only B completes the set, which returns true and logs one "active".
        Activation<String> a = activation(Arrays.asList("A", "B"), Collections.emptyList());
        assertFalse(a.activate("A"));
        assertFalse(a.isFullyActivated());
        assertTrue(a.activate("B"));
        assertTrue(a.isFullyActivated());
        assertEquals(Collections.singletonList("active"), events);
    }

    @Test
    public void repeatingAnActivationChangesNothing() {
        // The second activate of A finds the state already active, so it returns false and logs
        // nothing more.
        Activation<String> a = activation(Collections.singletonList("A"), Collections.emptyList());
        a.activate("A");
        assertFalse(a.activate("A"));
        assertEquals(Collections.singletonList("active"), events);
    }

    @Test
    public void deactivatingARequiredKeyFiresInactiveAndItsBlock() {
        // Starting with A both required and activated, the instance is active at construction
        // without logging. Deactivating A flips it, and the per-call block runs after the
        // constructor's inactive callback.
        Activation<String> a = activation(Collections.singletonList("A"), Collections.singletonList("A"));
        assertTrue(a.deactivate("A", () -> { events.add("block"); return Unit.INSTANCE; }));
        assertEquals(Arrays.asList("inactive", "block"), events);
    }

    @Test
    public void activateBlockRunsAfterTheConstructorCallbackOnTransitionOnly() {
        Activation<String> a = activation(Arrays.asList("A", "B"), Collections.emptyList());
        a.activate("A", () -> { events.add("blockA"); return Unit.INSTANCE; });
        a.activate("B", () -> { events.add("blockB"); return Unit.INSTANCE; });
        // blockA is absent because activating A caused no transition. blockB follows "active"
        // because activating B did.
        assertEquals(Arrays.asList("active", "blockB"), events);
    }

    @Test
    public void noRequirementsIsActiveFromTheStart() {
        // An empty requirement set counts as fully activated from construction, again without
        // firing "active". Activating a key that is not required changes nothing.
        Activation<String> a = activation(Collections.emptyList(), Collections.emptyList());
        assertTrue(a.isFullyActivated());
        assertFalse(a.activate("X"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void addingAnUnmetRequirementTurnsInactive() {
        // Adding B while only A is activated moves the instance from active to inactive. Removing
        // B restores it, so the log holds one transition each way.
        Activation<String> a = activation(Collections.singletonList("A"), Collections.singletonList("A"));
        assertTrue(a.addRequired("B"));
        assertFalse(a.isFullyActivated());
        assertTrue(a.removeRequired("B"));
        assertEquals(Arrays.asList("inactive", "active"), events);
    }

    @Test
    public void satisfiedWhenActivatedOrNotRequired() {
        Activation<String> a = activation(Collections.singletonList("A"), Collections.emptyList());
        // satisfied passes a key that is activated or not required. "other" is not required, so it
        // passes, while A fails until setActivation marks it.
        assertFalse(a.satisfied("A"));
        assertTrue(a.satisfied("other"));
        a.setActivation("A", true);
        assertTrue(a.satisfied("A"));
        a.setActivation("A", false);
        // setActivation with false takes A out of the activated set, as has then reports.
        assertFalse(a.has("A"));
    }
}
