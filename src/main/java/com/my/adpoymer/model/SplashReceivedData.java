/*
 * Immutable holder: the constructor takes the manager, type, ad info, bid and optimize objects and
 * the listener, and the getters return them unchanged, so the pieces of one round stay bundled and
 * cannot be swapped afterwards.
 */
package com.my.adpoymer.model;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/** What the own ADX splash handed back in a bidding round, kept until the auction picks it. */
public class SplashReceivedData {
    private final MySplashManager manager;
    private final int type;
    /**
     * Typed Object, so readers must cast it.
     */
    private final Object objectInfo;
    private final BidObject bidObject;
    private final OptimizeObject optimizeObject;
    private final MySplashListener listener;

    /**
     * No argument is checked, so any of them may be null, and its getter then returns null.
     */
    public SplashReceivedData(MySplashManager manager, int type, Object objectInfo, BidObject bidObject,
                              OptimizeObject optimizeObject, MySplashListener listener) {
        this.manager = manager;
        this.type = type;
        this.objectInfo = objectInfo;
        this.bidObject = bidObject;
        this.optimizeObject = optimizeObject;
        this.listener = listener;
    }

    public MySplashManager getManager() { return manager; }
    public int getType() { return type; }
    public Object getObjectInfo() { return objectInfo; }
    public BidObject getBidObject() { return bidObject; }
    public OptimizeObject getOptimizeObject() { return optimizeObject; }
    public MySplashListener getListener() { return listener; }
}
