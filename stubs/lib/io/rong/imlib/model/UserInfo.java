// Stand-in for the Rong IM library (io.rong.imlib): a chat user's id, name and portrait. Nothing
// reads them, as there is no chat service in this build.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
