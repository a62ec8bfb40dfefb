/* Replacement for the KJFrame library's string callback (not served by a registry). */
package org.kymjs.aframe.http;

public abstract class StringCallBack {
	public abstract void onSuccess(String t);

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
