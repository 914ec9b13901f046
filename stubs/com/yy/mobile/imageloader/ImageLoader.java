// Stand-in for the host app's image loader: shows resources and local image files (no network), main thread only.
package com.yy.mobile.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {
    private static boolean sPaused;
    private static final List<Runnable> sPending = new ArrayList<>();
    /** Latest path asked for each view, so a queued load for an older path is dropped. */
    private static final Map<ImageView, String> sLatest = new WeakHashMap<>();

    /** Shows defaultResId at once, then the local file (path or file:// URI) when it decodes. */
    public static void loadImage(final ImageView view, final String path, int defaultResId) {
        if (view == null) {
            return;
        }
        if (defaultResId > 0) {
            view.setImageResource(defaultResId);
        }
        sLatest.put(view, path);
        if (path == null || path.isEmpty()) {
            return;
        }
        Runnable load = () -> {
            if (!path.equals(sLatest.get(view))) {
                return;
            }
            String file = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
            if (file != null && new File(file).canRead()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        };
        if (sPaused) {
            sPending.add(load);
        } else {
            load.run();
        }
    }

    public static void loadImageResource(int resId, ImageView view, ImageConfig config) {
        if (view == null) {
            return;
        }
        if (config != null) {
            view.setScaleType(config.scaleType);
        }
        sLatest.remove(view);
        view.setImageResource(resId);
    }

    public static void pause() {
        sPaused = true;
    }

    /** Runs the loads queued while paused. */
    public static void resume() {
        sPaused = false;
        List<Runnable> pending = new ArrayList<>(sPending);
        sPending.clear();
        for (Runnable r : pending) {
            r.run();
        }
    }
}
