// Stand-in for Facebook Audience Network's Ad type (see README: stubs/).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
