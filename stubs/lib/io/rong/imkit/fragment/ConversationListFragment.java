// Stand-in for the Rong IM kit (io.rong.imkit): the conversation list, one row a conversation with the
// partner's portrait and name as refreshUserInfoCache gave them (the chat's title until then).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Lists every kept conversation as a portrait and a name, ignoring setUri, which in the kit picks
 * the conversation types shown; rows take no taps, unlike the kit's, which open the chat.
 */
public class ConversationListFragment extends Fragment {

    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        return rows;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().setOnUserInfo(this::fill);
        fill();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().setOnUserInfo(null);
        super.onPause();
    }

    private void fill() {
        rows.removeAllViews();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (Conversation c : RongIM.getInstance().getRongIMClient().getConversationList()) {
            UserInfo user = RongIM.getInstance().getUserInfo(c.getTargetId());
            LinearLayout row = new LinearLayout(getContext());
            ImageView portrait = new ImageView(getContext());
            row.addView(portrait, size, size);
            TextView name = new TextView(getContext());
            name.setText(user != null ? user.getName() : c.getConversationTitle());
            row.addView(name);
            rows.addView(row);
            if (user != null && user.getPortraitUri() != null) {
                Glide.with(this).load(user.getPortraitUri()).into(portrait);
            }
        }
    }

    public void setUri(Uri uri) {
    }
}
