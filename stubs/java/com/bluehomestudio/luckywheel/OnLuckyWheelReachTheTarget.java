// Stand-in for the lucky wheel library's callback (the library is not served by a registry).
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {
	void onReachTarget();
}
