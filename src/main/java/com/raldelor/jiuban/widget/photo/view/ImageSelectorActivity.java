/*
 * Lets the user pick one image from device storage. It walks external storage recursively, listing
 * the absolute path of every .jpg, .jpeg or .png file. A tap returns that single path in a
 * one-element list under EXTRA_RESULT and closes the screen.
 */
package com.raldelor.jiuban.widget.photo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldelor.jiuban.R;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "outputList";
    private static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";

    private final ArrayList<String> images = new ArrayList<>();

    /**
     * Starts the picker for a result under requestCode. The chosen path arrives in the caller's
     * onActivityResult as a string list under EXTRA_RESULT.
     */
    public static void start(Activity activity, int requestCode, int maxSelectNum, int mode, boolean enableCamera,
                             boolean enablePreview, boolean enableCrop, boolean isGif) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // The scan finishes before the adapter is built, so the list shows every file found at
        // once.
        findImages(Environment.getExternalStorageDirectory());
        ListView list = findViewById(R.id.image_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> output = new ArrayList<>();
                output.add(images.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, output));
                finish();
            }
        });
    }

    private void findImages(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that cannot be listed or is not a directory, and such
        // a directory is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercasing makes the extension check case-insensitive, so "IMG.JPG" matches.
            // Subdirectories are searched depth-first before later siblings are checked.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file.getAbsolutePath());
            }
        }
    }
}
