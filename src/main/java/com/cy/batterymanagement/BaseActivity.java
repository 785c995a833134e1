package com.cy.batterymanagement;

import android.app.Activity;

/**
 * Base of the app's plain (non-fragment) screens. It sets no content of its own, so a subclass may
 * still request window features after super.onCreate.
 */
public class BaseActivity extends Activity {

}
