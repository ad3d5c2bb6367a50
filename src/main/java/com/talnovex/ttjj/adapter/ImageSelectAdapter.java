package com.talnovex.ttjj.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of picked image paths. The entry "-1" is the add tile: tapping it opens the system image
 * picker for up to 3 images in all. The picked images are copied to files and their paths reach
 * the host's onActivityResult with request code 4132, RESULT_OK and the ArrayList&lt;String&gt;
 * extra "selected_result"; the host adds them to the list and notifies this adapter.
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ViewHolder> {
    private FragmentActivity activity;
    private int layoutId;
    private List<String> list;

    public ImageSelectAdapter(FragmentActivity activity, int layoutId, List<String> list) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = list.get(position);
        holder.img.setContentDescription("-1".equals(path) ? "添加图片" : "图片");
        if ("-1".equals(path)) {
            holder.img.setImageResource(android.R.drawable.ic_menu_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick();
                }
            });
        } else {
            Glide.with(activity).load(path).into(holder.img);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Starts the picker through a headless fragment that may take the 3 images less those
     * already chosen.
     */
    private void pick() {
        int max = 3 - (list.contains("-1") ? list.size() - 1 : list.size());
        if (max <= 0) {
            return;
        }
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        args.putInt("max", max);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "pick").commit();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        /** The tile layout is itself the ImageView. */
        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view;
        }
    }

    /**
     * Opens the system picker, copies each picked image to a file in the cache directory and
     * hands the paths to the host activity as its result 4132, then removes itself.
     */
    public static class PickFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getInt("max") > 1);
                startActivityForResult(intent, 4132);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getFragmentManager().beginTransaction().remove(this).commit();
            if (requestCode != 4132 || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            int max = getArguments().getInt("max");
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(uris.get(i));
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    out.close();
                    paths.add(file.getAbsolutePath());
                } catch (Exception e) {
                }
            }
            Intent result = new Intent();
            result.putStringArrayListExtra("selected_result", paths);
            try {
                Method deliver = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                deliver.setAccessible(true);
                deliver.invoke(getActivity(), 4132, Activity.RESULT_OK, result);
            } catch (Exception e) {
            }
        }
    }
}
