/*
 * Keeps one process-wide stack of BackStackEntry objects that wrap Intents, reached through
 * getInstance, so screens can record where they came from and ask what is on top or one below it.
 * push appends an entry built from a non-null Intent, pop2 and clear2 drop entries, and
 * removePrevious takes out the entry just under the top. The static helpers intentsEqual and
 * sameComponent compare Intents by component class name, and intentsEqual also compares extras.
 * updateTopIntent uses intentsEqual to decide whether a new Intent may replace the one in the top
 * entry. push, pop2 and clear2 then call logStack, which prints only in debug builds.
 */
package com.belranix.android.utils.backstackmanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.BaseConstants;
import com.belranix.android.utils.Logger;

import java.util.Arrays;
import java.util.Stack;

public class BackStackManager {

    /**
     * Created by getInstance on its first call and never set back to null here, so the same stack
     * is shared by every caller.
     */
    private static BackStackManager instance = null;

    /**
     * The last element is the top; index size-2 is the entry under it, used by getPrevious and
     * removePrevious.
     */
    private Stack<BackStackEntry> backStack = new Stack<BackStackEntry>();

    /**
     * Private so that the only instance comes from getInstance.
     */
    private BackStackManager() {

    }


    /**
     * Returns true when both references are the same, or when both are Intents whose component
     * class names match and whose extras match key by key; the reason for any mismatch is logged.
     * For example, two Intents for the same Activity with extras {id=5} and {id=5} are equal,
     * while {id=5} against {id=6} are not.
     */
    public static boolean intentsEqual(Intent e1, Object o2) {

        boolean equal = true;
        String resultReason = "";

        if (e1 == o2) {
            Logger.log("skoutback", "intents true equal");

        } else if (e1 == null || o2 == null) {
            equal = false;
            resultReason = "one intent is null";

        } else if (!Intent.class.isInstance(o2)) {
            equal = false;
            resultReason = "o2 not intent";

        } else {
            Intent e2 = (Intent) o2;

            // A missing component or class name on either side leaves equal true here, so an
            // Intent with no component can still match one that has a component if their extras
            // agree.
            if (e1.getComponent() != null && e1.getComponent().getClassName() != null
                    && e2.getComponent() != null && e2.getComponent().getClassName() != null) {
                if (!e1.getComponent().getClassName().equals(e2.getComponent().getClassName())) {
                    equal = false;
                    resultReason = "components different: " + e1.getComponent().getClassName() + " "
                            + e2.getComponent().getClassName();
                }
            }

            if (equal) {

                // Extras count as equal when both are null; if only one side has extras, the
                // intents differ.
                if (e1.getExtras() != null || e2.getExtras() != null) {

                    if (e1.getExtras() != null && e2.getExtras() != null) {

                        // The size check covers keys that only e2 has, since the loop below reads
                        // only e1's keys.
                        if (e1.getExtras().size() != e2.getExtras().size()) {
                            equal = false;
                            resultReason =
                                    "not equal extras, sizes: " + e1.getExtras().size() + " "
                                            + e2.getExtras().size() + ";;"
                                            + e1.getExtras().keySet().toString() + "|"
                                            + e2.getExtras().keySet().toString();

                        } else {

                            // both extras are not null - compare each value
                            for (String key : e1.getExtras().keySet()) {
                                // A key missing from e2 reads back as null, so it is caught by the
                                // one-null branch below unless e1 also holds null for it.
                                Object value1 = e1.getExtras().get(key);
                                Object value2 = e2.getExtras().get(key);

                                boolean onlyOneIsNull = false;
                                if (value1 == null || value2 == null) {
                                    onlyOneIsNull = true;
                                }
                                // Identical references, including both null, skip all content
                                // checks.
                                if (value1 != value2) {
                                    // if values are the same object, no need to compare the content
                                    if (value1 == null && value2 == null) {
                                        // all good - both null fine
                                    } else if (onlyOneIsNull) {

                                        equal = false;
                                        resultReason =
                                                "not equal extra, one is null: " + key;
                                        // Stops at the first one-sided null; the mismatch branch
                                        // further down does not break, so there the last differing
                                        // key ends up in the logged reason.
                                        break;
                                    } else if (Bundle.class.isInstance(value1) && Bundle.class
                                                    .isInstance(value2)) {
                                        // bundles are not compared
                                    } else if ((value1.getClass().isArray() && value2.getClass()
                                                    .isArray() &&
                                                    Arrays.deepEquals(new Object[] {value1},
                                                            new Object[] {value2}))) {
                                        // array1  == array 2
                                    } else if (value1.equals(value2)) {
                                        // equals pass
                                    } else {
                                        // Reached only after the nested-Bundle case (always
                                        // treated as matching), the array case checked with
                                        // Arrays.deepEquals, and equals() have all failed; a
                                        // String "5" against an Integer 5 lands here.
                                        equal = false;
                                        resultReason =
                                                "not equal extra, name: " + key + " e1: " + value1
                                                        .toString() + " | " + value2.toString();
                                    }
                                }
                            }
                        }

                    } else {
                        // Exactly one side has extras, e.g. one Intent carries {id=5} and the
                        // other none.
                        equal = false;
                        resultReason = "not equal extra, whole list is null";
                    }

                }

            }

        }

        if (!equal) {
            Logger.log("skoutback", "intents are different: " + resultReason);
        } else {
            Logger.log("skoutback", "intents are equal");
        }

        return equal;
    }

    /**
     * Unlike intentsEqual, ignores extras and returns false when either side has no component; two
     * null references return true because they are the same reference.
     */
    public static boolean sameComponent(Intent intent1, Intent intent2) {

        boolean same = false;
        if (intent1 == intent2) {
            same = true;
        } else if (intent1 == null || intent2 == null) {
            same = false;
        } else {

            ComponentName component1 = intent1.getComponent();
            ComponentName component2 = intent2.getComponent();

            if (component1 == null || component2 == null) {
                same = false;
            } else {
                String name1 = component1.getClassName();
                String name2 = component2.getClassName();

                // A null first name gives false; a null second name with a non-null first also
                // gives false through equals.
                same = (name1 == null ? false : name1.equals(name2));
            }
        }
        return same;

    }

    public enum BackOptionEnum {
        MeetPeople,
        MainMenu,
        ChatsMenu
    }

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static BackStackManager getInstance() {
        if (instance == null) {
            instance = new BackStackManager();
        }
        return instance;
    }

    /**
     * Null intents are ignored; every non-null one gets a new entry even if it equals the current
     * top, so duplicates can stack up.
     */
    public void push(Intent intent) {

        if (intent != null) {
            backStack.add(new BackStackEntry(intent));
            // The component check only guards the log line; intents without a component are still
            // pushed.
            if (intent.getComponent() != null) {
                Logger.log("skoutback",
                        "add() " + " " + System.identityHashCode(intent) + " " + intent.getComponent()
                                .getClassName()
                                + " stack: " + backStack.size());
            }
            logStack("add() intent");
        }
    }

    /**
     * Empties the whole stack and logs the now-empty state.
     */
    public void clear2() {
        backStack.clear();
        logStack("clear()");

    }


    /**
     * Returns null on an empty stack instead of letting Stack.lastElement throw.
     */
    public BackStackEntry getTop() {

        if (backStack.size() > 0) {
            return backStack.lastElement();
        }
        return null;
    }

    /**
     * The entry just below the top, or null when fewer than two entries exist.
     */
    public BackStackEntry getPrevious() {

        if (backStack.size() > 1) {
            return backStack.get(backStack.size() - 2);
        }
        return null;
    }

    public boolean isEmpty() {
        return backStack.isEmpty();
    }


    /**
     * Compares the fully qualified name of activityClass with the component class name of the
     * entry below the top; a missing entry, intent or component yields false. activityClass is
     * dereferenced once such an entry exists.
     */
    public boolean isPreviousActivity(Class<? extends Activity> activityClass) {
        boolean result = false;

        BackStackEntry entry = getPrevious();

        if (entry != null && entry.getIntent() != null && entry.getIntent().getComponent() != null) {
            Logger.log("skoutbackstack",
                    "previous activity: " + activityClass.getName() + " " + entry.getIntent()
                            .getComponent().getClassName());
            result = activityClass.getName().equals(entry.getIntent().getComponent().getClassName());
        }

        return result;
    }

    /**
     * Writes one line per entry, index 0 being the bottom: an entry with an option shows its type
     * and data, otherwise its intent's class name or, lacking a component, its action. Does
     * nothing outside debug builds.
     */
    public void logStack(String message) {
        if (BaseConstants.isDebug()) {
            Logger.log("skoutback", message + "; current stack:");
        } else {
            return;
        }

        for (int i = 0; i < backStack.size(); i++) {
            if (backStack.get(i).option != null) {
                BackOption option = backStack.get(i).option;
                if (option != null) {
                    Logger.log("skoutback", i + ": " + option.type.name() + " " + option.data);
                } else {
                    Logger.log("skoutback", i + ": option is null");
                }
            } else if (backStack.get(i).intent != null) {
                if (backStack.get(i).intent != null) {
                    if (backStack.get(i).intent.getComponent() != null) {
                        Logger.log("skoutback", i + ": Intent - className: " + backStack.get(i).intent
                                .getComponent().getClassName());
                    } else {
                        Logger.log("skoutback",
                                i + ": Intent - action: " + backStack.get(i).intent.getAction());
                    }
                }
            } else {
                Logger.log("skoutback", i + ": unknown");
            }
        }
    }

    /**
     * Removes the top if there is one; an empty stack is left alone instead of letting Stack.pop
     * throw.
     */
    public void pop2() {
        if (backStack.size() > 0) {
            backStack.pop();
            logStack("pop()");
        }
    }

    /**
     * Drops the entry just under the top and keeps the top in place, e.g. [A, B, C] becomes [A,
     * C]. Unlike push and pop2, nothing is logged.
     */
    public void removePrevious() {

        if (backStack.size() > 1) {
            backStack.remove(backStack.size() - 2);
        }
    }

    /**
     * Swaps the top entry's Intent for newIntent only when the entry is marked updatable, already
     * holds an Intent, and intentsEqual judges the two equal; e.g. a fresh Intent for the same
     * Activity with identical extras replaces the stored one, while one with different extras is
     * ignored. Passing the same reference changes nothing.
     */
    public void updateTopIntent(Intent newIntent) {

        if (newIntent != null && backStack.size() > 0) {

            BackStackEntry lastEntry = backStack.get(backStack.size() - 1);
            if (lastEntry.updatable && lastEntry.intent != null) {

                Intent origIntent = lastEntry.intent;
                if (origIntent != newIntent) {
                    if (!intentsEqual(origIntent, newIntent)) {
                        // look like two different intents
                    } else {
                        lastEntry.intent = newIntent;
                    }
                }
            }
        }

    }


}
