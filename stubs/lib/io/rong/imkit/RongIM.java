// Stand-in for the Rong IM kit (io.rong.imkit): the chat service is not part of this build. A connection
// is accepted at once; a private chat started in this run is kept in memory as a conversation and asked for
// by its address, as the kit does (no screen of this build answers it); the names and portraits handed to
// refreshUserInfoCache are kept for the conversation list.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> users = new HashMap<>();
    /** Redraws the conversation list that is shown, if any. */
    private Runnable onUserInfo;

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** An empty token is refused; any other connects at once. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
        } else {
            callback.onSuccess(token);
        }
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.INSTANCE;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        if (onUserInfo != null) {
            onUserInfo.run();
        }
    }

    /** The cached name and portrait of this user, or null. */
    public UserInfo getUserInfo(String userId) {
        return users.get(userId);
    }

    public void setOnUserInfo(Runnable onUserInfo) {
        this.onUserInfo = onUserInfo;
    }

    /** Keeps the conversation (most recent first) and asks for the chat screen by its address. */
    public void startPrivateChat(Context context, String targetId, String title) {
        RongIMClient.INSTANCE.start(new Conversation(targetId, title));
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName() + "/conversation/private")
                .buildUpon().appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build()));
    }
}
