// Plain stand-in for the app invitation service: a pending invitation is the one that the
// activity's launch intent carries (see AppInviteReferral).
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInvite {
    public static final Object API = new Object();

    public static class AppInviteApi {
        /**
         * Unlike the real API, the client and autoLaunchDeepLink are ignored, so no deep link is
         * launched.
         */
        public static PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client,
                Activity activity, boolean autoLaunchDeepLink) {
            Intent intent = activity.getIntent();
            boolean found = intent != null && AppInviteReferral.getInvitationId(intent) != null;
            return new PendingResult<>(new AppInviteInvitationResult(new Status(found),
                    found ? intent : null));
        }
    }
}
