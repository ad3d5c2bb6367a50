package com.talnovex.ttjj.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The plain form of the shop's list screens: the title bar over a list whose rows show the main
 * texts of one array of a ".rm" answer, and the posting of their forms with the "token" header.
 */
public class RowsActivity extends BaseActivity {
    protected ListView lv;
    /** The rows of the last answer, in the order shown. */
    protected List<JSONObject> items = new ArrayList<>();
    private List<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** Shows layout (a title bar and the list "lv") titled title. */
    protected void setUp(int layout, String title) {
        setContentView(layout);
        changTitle(title);
        lv = (ListView) findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        lv.setAdapter(adapter);
    }

    /** Lists the rows of the answer's array by the texts of their fields. */
    protected void load(String url, final String array, final String[] fields, Object... form) {
        post(url, new Answer() {
            @Override
            public void ok(JSONObject json) {
                show(json.optJSONArray(array), fields);
            }
        }, form);
    }

    /** Shows rows, each as the texts of its fields that are not empty. */
    protected void show(JSONArray rows, String[] fields) {
        items.clear();
        texts.clear();
        add(rows, fields);
    }

    /** Adds rows after those shown. */
    protected void add(JSONArray rows, String[] fields) {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            StringBuilder text = new StringBuilder();
            for (String field : fields)
                if (!row.optString(field).isEmpty()) text.append(text.length() > 0 ? "  " : "").append(row.optString(field));
            items.add(row);
            texts.add(text.toString());
        }
        adapter.notifyDataSetChanged();
    }

    /** Shows lines of text in place of rows. */
    protected void lines(String... lines) {
        items.clear();
        texts.clear();
        for (String line : lines) {
            items.add(new JSONObject());
            texts.add(line);
        }
        adapter.notifyDataSetChanged();
    }

    /** Lists the rankings of urls one after another, each under its title. */
    protected void rank(final String[] titles, final String[] urls, final int i) {
        if (i == 0) lines();
        if (i == urls.length) return;
        post(urls[i], new Answer() {
            @Override
            public void ok(JSONObject json) throws Exception {
                add(new JSONArray().put(new JSONObject().put("title", titles[i])), new String[]{"title"});
                add(json.optJSONArray("list"), new String[]{"rank", "userName", "amount"});
                rank(titles, urls, i + 1);
            }
        });
    }

    /** Lists the types of typesUrl; a tapped type lists its own rows from url. */
    protected void byType(String typesUrl, final String url) {
        load(typesUrl, "list", new String[]{"name"});
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lv.setOnItemClickListener(null);
                changTitle(items.get(position).optString("name"));
                load(url, "list", new String[]{"title"}, "typeId", items.get(position).optString("id"));
            }
        });
    }

    /** Shows the form's field and button, the button doing action. */
    protected EditText form(String hint, String button, View.OnClickListener action) {
        EditText field = (EditText) findViewById(R.id.et_content);
        field.setHint(hint);
        field.setVisibility(View.VISIBLE);
        Button save = (Button) findViewById(R.id.btn_save);
        save.setText(button);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(action);
        return field;
    }

    /** Posts form (name, value, …; a File value goes as a multipart file) to url; a failure shows the answer's msg. */
    protected void post(String url, final Answer answer, Object... form) {
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        for (int i = 0; i + 1 < form.length; i += 2)
            if (form[i + 1] instanceof File) mRequest.add((String) form[i], new FileBinary((File) form[i + 1]));
            else mRequest.add((String) form[i], String.valueOf(form[i + 1]));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM data, String code, String rawJson) {
                try {
                    answer.ok(new JSONObject(rawJson));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                isfirst = false;
                if (!success) Utils.showToast(RowsActivity.this, json.optString("msg"));
            }
        }, true, isfirst);
    }

    /** What a screen does with a successful answer. */
    protected interface Answer {
        void ok(JSONObject json) throws Exception;
    }
}
