// Stand-in for the Rong IM kit (io.rong.imkit): the chat service is not part of this build, so
// nothing connects and there are no conversations; a private chat is asked for by its address, as
// the kit does, and no screen of this build answers it.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Never connects; the callback is not called. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.INSTANCE;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName() + "/conversation/private")
                .buildUpon().appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build()));
    }
}
