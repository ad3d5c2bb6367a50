// Stand-in for the Rong IM kit (io.rong.imkit): the chat service is not part of this build, so
// nothing connects and no chat screen opens; a private chat started here joins the conversation list.
package io.rong.imkit;

import android.content.Context;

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
        RongIMClient.INSTANCE.startPrivate(targetId, title);
    }
}
