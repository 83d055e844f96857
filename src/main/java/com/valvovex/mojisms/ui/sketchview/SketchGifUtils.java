/*
 * Turns a list of frames into a GIF file and asks the media scanner to index it. createGifFile
 * picks a directory from a numeric save type through getSaveDir, creates the file there, and
 * encodes into it at a fixed 200 by 200 size. encodeGifFile scales every frame that has a bitmap,
 * encodes the frames into memory in list order with each frame's duration as its delay, and writes
 * the bytes to the file. It then broadcasts a scan request for that file.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.ui.gif.GifEncoder;
import com.valvovex.mojisms.util.AppPaths;
import com.valvovex.mojisms.util.FileUtils;

import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SketchGifUtils {
    /**
     * 把画笔中的内容转换成 gif 文件
     */
    public static File createGifFile(Context context, List<GifFrameBean> frames,
                                     int saveType) {

        File file = null;
        try {
            File dir = getSaveDir(saveType);
            file = FileUtils.createFile(dir, "image/gif");
            encodeGifFile(context, frames, 200, 200, file);

        } catch (IOException e) {
            Timber.e(e, "generate gif failed");
        }
        return file;
    }

    /**
     * 将绘制的图片列表转换成 gif 图片
     * @param frames 图片列表
     * @param width  gif 图片的宽
     * @param height gif 图片的高
     * @param file   输出文件
     * @return 输出的 gif 文件
     */
    public static File encodeGifFile(Context context, List<GifFrameBean> frames, int width,
                                     int height, File file) {
        GifEncoder em = new GifEncoder();
        em.setRepeat(0);
        if (!file.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
        }

        // resize 所有的 bitmap
        List<GifFrameBean> beans = new ArrayList<>();
        for (GifFrameBean bean : frames) {
            // Frames whose bitmap field is null are skipped, not decoded from path, so they are
            // left out of the GIF.
            if (bean.bitmap == null) {
                continue;
            }
            // Each bitmap is stretched to exactly width by height with filtering, regardless of
            // its aspect ratio.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bean.bitmap, width, height,
                    true);
            Timber.d("scale bitmap size:%d,%d", scaledBitmap.getWidth(), scaledBitmap.getHeight());
            GifFrameBean scaledBean = new GifFrameBean();
            scaledBean.bitmap = scaledBitmap;
            scaledBean.duration = bean.duration;
            beans.add(scaledBean);
        }

        // The whole GIF is built in memory first, and the file is written in one step only after
        // encoding has finished.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        em.start(bos);
        for (GifFrameBean bean : beans) {
            em.setDelay(bean.duration);
            em.addFrame(bean.bitmap);
        }
        em.finish();

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bos.toByteArray());
            } finally {
                fos.close();
            }

            // The scan broadcast runs only after the file has been written and closed without
            // error.
            scanMediaFile(context, file);

        } catch (Exception e) {
            // Write failures are only printed, and the file is still returned to the caller.
            e.printStackTrace();
        }
        return file;
    }

    public static void scanMediaFile(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        broadcastMediaScan(context, uri);
    }

    public static void broadcastMediaScan(Context context, Uri uri) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(uri);
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * 根据保存类型获取目录：1 缓存目录，2 图片目录，3 应用私有目录
     */
    public static File getSaveDir(int saveType) {
        File dir;

        switch (saveType) {
            case 1:
                dir = AppComponents.getInstance().getContext().getCacheDir();
                dir = new File(dir, "sketch_cache");
                // The cache folder is emptied every time it is chosen, so a GIF saved with type 1
                // lasts only until the next type 1 save.
                FileUtils.clearDirectory(dir);
                break;
            case 2:
                dir = new File(AppPaths.StorageDirs.imageDir);
                if (!dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }
                break;
            case 3:
                // getDir creates the folder when it is missing, so the exists check below is a
                // second guard.
                dir = AppComponents.getInstance().getContext().getDir("image_collection",
                        Context.MODE_PRIVATE);
                if (!dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }
                break;
            default:
                throw new RuntimeException("wrong save type");

        }
        return dir;
    }
}
