// Plain stand-in: reads an invitation's id from an intent.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {
    /** The intent extra that carries an invitation's id. */
    public static final String EXTRA_INVITATION_ID = "invitation_id";

    /** The invitation's id, or null when the intent carries none. */
    public static String getInvitationId(Intent intent) {
        return intent.getStringExtra(EXTRA_INVITATION_ID);
    }
}
