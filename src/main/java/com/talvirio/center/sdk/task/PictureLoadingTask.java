/*
 * Loads an image from a URL into an ImageView. start() launches an AsyncTask only when both the
 * view and the URL are present. Its background step downloads the image over HttpURLConnection and
 * decodes it. onPostExecute then sets the bitmap on the view from the main thread. A download or
 * decode failure is logged, and the view keeps its current image.
 */
package com.talvirio.center.sdk.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PictureLoadingTask implements BaseTask {
    private ImageView imageView;
    private String url;

    public PictureLoadingTask(ImageView view, String url) {
        this.imageView = view;
        this.url = url;
    }

    @Override
    public void start() {
        // With a null view or an empty URL, start() does nothing.
        if (imageView != null && !StringUtil.isStringEmpty(url)) {
            new PictureTask().execute(url);
        }
    }

    private class PictureTask extends AsyncTask<String , Void ,Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            Logger.d("开始图片");
            String imageUrl = strings[0];
            Bitmap bitmap = null;

            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image. That null
                // reaches onPostExecute and leaves the view unchanged.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();

            }  catch (Exception e) {
                Logger.d("图片失败：" + e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Setting the bitmap happens only when decoding succeeded, and any exception from the
            // view is printed rather than rethrown.
            if (bitmap != null) {
                try {
                    if (imageView != null) {
                        Logger.d("图片成功");
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
