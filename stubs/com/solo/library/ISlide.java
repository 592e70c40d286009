// Stand-in for the SlideTouchView library's sliding row type (not served).
package com.solo.library;

public interface ISlide {
}
