/*
 * Shows the chat conversation list and refreshes RongIM's cached names and avatars before the list
 * renders. onCreate reads the client's current conversations and caches the signed-in user's own
 * name and logo from shared preferences. It then calls getData once per conversation target, which
 * sends an encrypted request and writes the returned name and logo into the RongIM user cache when
 * the response arrives. Finally enterFragment points the layout's list fragment at a
 * conversation-list URI that shows each conversation type separately.
 */
package com.talnovex.ttjj.rong.rong.fast.activity;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.ChatInfoM;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONObject;

public class ConversationListActivity extends BaseActivity {
    /**
     * Snapshot of conversations taken once in onCreate; it is not re-read when conversations
     * change later.
     */
    private List<Conversation> list;
    String uid;
    String name;
    String logo;
    /**
     * Overwritten by every getData call, so after the loop it refers only to the last request
     * built; each queued request keeps its own object.
     */
    private Request<String> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
        changTitle("会话列表");

        // A null or failing conversation list is absorbed by the surrounding catch, so the screen
        // still opens without remote refreshes.
        list = RongIM.getInstance().getRongIMClient().getConversationList();
        //刷新用户缓存数据
        UserInfo userInfo = new UserInfo(sp.getString("tel", ""), sp.getString("name", ""), Uri.parse(HttpIp.BaseImgPath + sp.getString("logo", "")));
        // The own-user entry is cached from local preferences before any network reply, so the
        // current user's row shows at once.
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        try {
            for (int i = 0; i < list.size(); i++) {
                // Issues one request per conversation, e.g. three conversations queue three
                // requests; an exception mid-loop stops the remaining ones silently.
                getData(list.get(i).getTargetId());
            }
        } catch (Exception ex) {

        }

        // Runs after the loop regardless of whether the refresh requests were queued.
        enterFragment();
    }

    private void enterFragment() {

        // Relies on the layout declaring this fragment under R.id.conversationlist; if absent,
        // findFragmentById returns null and setUri below throws.
        ConversationListFragment fragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();

        fragment.setUri(uri);
    }

    /**
     * Sends {"action":"get_userChatInfo","phone":uid} as DES-encoded text in the "str" form field
     * to the shared API endpoint, and caches the reply under the same uid.
     */
    private void getData(final String uid) {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_userChatInfo");
        jsonObject.addProperty("phone", uid);
        String json = jsonObject.toString();
        try {
            // If encoding throws, the request is still queued without the "str" parameter.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }
        // Every request uses what=0; the listener is created per call, so each response is handled
        // with its own uid.
        CallServer.getRequestInstance().add(ConversationListActivity.this, 0, mRequest, new CustomHttpListener<ChatInfoM>(ConversationListActivity.this, true, ChatInfoM.class) {
            @Override
            public void doWork(ChatInfoM chatInfo, String code, String rawJson) {
                try {
                    //刷新用户缓存数据
                    UserInfo userInfo = new UserInfo(uid, chatInfo.getData().getName(), Uri.parse(HttpIp.BaseImgPath + chatInfo.getData().getLogo()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                // The superclass handler runs before isfirst is cleared, so the flag only changes
                // after the first finished request.
                super.onFinally(json, code, success);
                isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Failure handling is left entirely to CustomHttpListener; no cache entry is
                // written for that target.
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }
}
