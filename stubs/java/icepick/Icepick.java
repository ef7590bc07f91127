// Stand-in for the Icepick library (not served). Icepick saves and restores fields marked @State
// through generated helpers; no field in the app is marked, so there is nothing to save or restore.
package icepick;

import android.os.Bundle;

public final class Icepick {

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        // No @State fields: nothing to write.
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        // No @State fields: nothing to read.
    }
}
