// Stand-in for the Rong IM kit (io.rong.imkit): the conversation list, one row a conversation
// with the title its chat was started with.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        for (Conversation c : RongIMClient.INSTANCE.getConversationList()) {
            TextView row = new TextView(inflater.getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(c.getConversationTitle());
            rows.addView(row);
        }
        return rows;
    }

    public void setUri(Uri uri) {
    }
}
