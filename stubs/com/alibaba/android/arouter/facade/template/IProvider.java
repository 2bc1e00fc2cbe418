// Stand-in for ARouter's com.alibaba.android.arouter.facade.template.IProvider (ARouter 1.5.2 needs
// its dex scan and the support library, neither of which works here): a service found by route path.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /** Called once, with the application context, before the first navigation returns the service. */
    void init(Context context);
}
