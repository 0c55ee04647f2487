// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the app's class, named in its manifest (see CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY), that gives the Cast options.
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);
}
