/*
 * Callback interface whose single method onDone takes no arguments and returns nothing.
 */
package com.dalneRen;

public interface DownloadCallback {

    void onDone();

}
