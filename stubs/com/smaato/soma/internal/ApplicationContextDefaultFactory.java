// Stand-in for the old Smaato SOMA SDK's factory that keeps only application Contexts
// (com.smaato.soma.internal.ApplicationContextDefaultFactory).
package com.smaato.soma.internal;

import android.content.Context;

public class ApplicationContextDefaultFactory extends DefaultFactory {
    @Override
    public Context contextFor(Context context) {
        return context == null ? null : context.getApplicationContext();
    }
}
