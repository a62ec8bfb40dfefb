/* Replacement for the KJFrame library's form parameters (not served by a registry). */
package org.kymjs.aframe.http;

import java.util.LinkedHashMap;

public class KJStringParams extends LinkedHashMap<String, String> {
}
