// Stand-in for Firebase, which needs Google Play services and the app's Firebase project.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /**
     * Returns nothing, unlike Firebase, which returns the app or null.
     */
    public static void initializeApp(Context context) {}
}
