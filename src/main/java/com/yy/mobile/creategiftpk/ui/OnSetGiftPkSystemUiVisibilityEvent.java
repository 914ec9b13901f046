/*
 * Carries no data; posting it on RxBus is itself the signal.
 */
package com.yy.mobile.creategiftpk.ui;

public class OnSetGiftPkSystemUiVisibilityEvent {
}
