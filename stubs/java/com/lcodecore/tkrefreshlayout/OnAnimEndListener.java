// Stand-in for TwinklingRefreshLayout's OnAnimEndListener, which is not served: the header calls
// it when its finishing animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {

    void onAnimEnd();
}
