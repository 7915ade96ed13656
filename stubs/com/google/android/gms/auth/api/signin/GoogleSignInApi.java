// Stand-in for Google Play services, which no registry here serves.
// Sign-in succeeds when the answer names an account in the extra "authAccount".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data.getStringExtra("authAccount");
        if (name == null || name.isEmpty()) {
            return new GoogleSignInResult(null, new Status(4, null)); // SIGN_IN_REQUIRED
        }
        return new GoogleSignInResult(new GoogleSignInAccount(name), new Status(0, null));
    }
}
