// Stand-in for the Facebook SDK's CallbackManager: the stand-in sign-in starts no Facebook screen,
// so no activity result is ever its to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Never handles a result, unlike the SDK's manager, which passes it on.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
