// Stand-in for the zxing scanner library (com.uuzuche.lib_zxing): there is no camera, so in place of
// the scanner layout given through CodeUtils.setFragmentArgs it shows a field and a button that hand
// the typed code to the analyze callback, as a scan would.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(inflater.getContext());
        code.setHint("箱码");
        Button scan = new Button(inflater.getContext());
        scan.setText("识别");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) return;
                if (code.getText().toString().trim().isEmpty()) callback.onAnalyzeFailed();
                else callback.onAnalyzeSuccess(null, code.getText().toString().trim());
            }
        });
        view.addView(code);
        view.addView(scan);
        return view;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.callback = callback;
    }
}
