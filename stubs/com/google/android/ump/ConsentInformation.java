// Stand-in for the User Messaging Platform (consent SDK)'s ConsentInformation.
package com.google.android.ump;

public interface ConsentInformation {
    boolean canRequestAds();
}
