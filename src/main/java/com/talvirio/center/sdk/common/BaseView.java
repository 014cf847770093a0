/*
 * Empty interface marked deprecated, so any code that still refers to it gets a compiler warning.
 */
package com.talvirio.center.sdk.common;

@Deprecated
public interface BaseView {
}
