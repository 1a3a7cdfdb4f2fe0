// Stand-in for the User Messaging Platform (consent SDK): consent is not required here, so ads may be requested.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return () -> true;
    }
}
