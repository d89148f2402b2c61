/*
 * Loading indicator contract with a show method that takes a cancelable flag and a hide method;
 * IRequestCallBackResultListener extends it.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface LoadingView {

	public void showLoading(boolean isCancelable);
	
	public void hideLoading();

}
