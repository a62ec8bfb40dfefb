/* Replacement for the KJFrame library's multipart parameters (not served by a registry): texts and files. */
package org.kymjs.aframe.http;

import java.io.File;
import java.util.LinkedHashMap;

public class KJFileParams extends LinkedHashMap<String, Object> {
	public void put(String key, File file) {
		super.put(key, file);
	}
}
