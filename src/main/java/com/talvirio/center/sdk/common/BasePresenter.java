/*
 * Holds the view a presenter drives, set once by the constructor.
 */
package com.talvirio.center.sdk.common;

@Deprecated
public class BasePresenter<T extends BaseView> {

	protected T mView;

	public BasePresenter(T view) {
		super();
		mView = view;
	}
}
