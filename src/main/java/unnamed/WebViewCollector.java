/*
 * Walks a view tree depth first and gathers its WebViews into an insertion-ordered set, so callers
 * visit them in child order; a null view yields an empty set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The WebViews in a view tree (the view itself included).
 */
public final class WebViewCollector {

    private WebViewCollector() {
    }

    public static Set<WebView> collect(View view) {
        Set<WebView> webViews = new LinkedHashSet<>();
        add(view, webViews);
        return webViews;
    }

    private static void add(View view, Set<WebView> webViews) {
        // WebView is tested first because it is itself a ViewGroup; matching it here stops the
        // walk from descending into a WebView's own children.
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                add(group.getChildAt(i), webViews);
            }
        }
    }
}
