// Stand-in for Baidu's overlay options (not served): the base of MarkerOptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
