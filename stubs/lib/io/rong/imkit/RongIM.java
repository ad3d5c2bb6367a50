// Stand-in for the Rong IM kit (io.rong.imkit): the chat service is not part of this build, so
// nothing connects, no chat opens and there are no conversations.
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
    }
}
