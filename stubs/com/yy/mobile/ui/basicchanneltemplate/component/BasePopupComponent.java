package com.yy.mobile.ui.basicchanneltemplate.component;

/**
 * Stand-in for the app's popup base that channel popups extend; PopupComponent does the work.
 */
public class BasePopupComponent extends PopupComponent {
}
