/*
 * Returning false leaves the key unconsumed.
 */
package com.talvirio.center.sdk.mvp.inter;

/**
 * Asked by CrustFragmentActivity on the back key. true consumes the key.
 */
public interface IKeyDownListener {
    boolean isKeyDown();
}
