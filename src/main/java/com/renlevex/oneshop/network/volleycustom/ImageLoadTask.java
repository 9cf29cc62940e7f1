package com.renlevex.oneshop.network.volleycustom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.extras.Logger;

import java.io.File;
import java.io.InputStream;

//decodes an image file in the background and shows it in the view
public class ImageLoadTask extends AsyncTask {
    private static final String TAG = ImageLoadTask.class.getCanonicalName();
    private File file;
    private NetworkImageView imageView;

    public ImageLoadTask(NetworkImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first param is used; it must be a File.
        return loadBitmap((File) params[0]);
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        showBitmap((Bitmap) bitmap);
    }

    //decodes the given file. (heavy operation)
    protected Bitmap loadBitmap(File... params) {
        // The file is kept in a field, so one task instance handles one file.
        file = params[0];
        Bitmap bitmap = null;
        try {
            bitmap = decodeSampled(file);
        } catch (Exception | Error e) {
            Logger.error(TAG, e.toString());

        }
        return bitmap;
    }

    //shows the decoded bitmap in the view
    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    //decodes sampled down to the view's size to reduce memory pressure
    private Bitmap decodeSampled(File src) {
        // A view that is not yet laid out reports 0 by 0, which sends decoding to the full-size
        // branch below.
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        ImageView.ScaleType scaleType = imageView.getScaleType();
        InputStream is = null;
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        try {
            is = BaseApplication.getAppContext().getContentResolver().openInputStream(Uri.fromFile(src));
            // Sizing is skipped only when both dimensions are 0; a single zero side still goes
            // through the resize path.
            if (viewWidth != 0 || viewHeight != 0) {
                //get the bounds of the image
                opts.inJustDecodeBounds = true;
                // This pass reads only the size from the path; the pixels come later from the
                // separate stream, which is still unread.
                BitmapFactory.decodeFile(src.getPath(), opts);
                int bmpW = opts.outWidth;  //original width
                int bmpH = opts.outHeight; //original height

                //get the desired result values
                int resW = BitmapUtils.getResizedDimension(viewWidth, viewHeight, bmpW, bmpH, scaleType);
                // Width and height are swapped in the arguments so the same helper computes the
                // height.
                int resH = BitmapUtils.getResizedDimension(viewHeight, viewWidth, bmpH, bmpW, scaleType);

                opts.inJustDecodeBounds = false;
                // inSampleSize only shrinks by whole factors, so the result can still be larger
                // than resW by resH.
                opts.inSampleSize = BitmapUtils.findBestSampleSize(bmpW, bmpH, resW, resH);

                //decode the bitmap from the file
                bitmap = BitmapFactory.decodeStream(is, null, opts); //bitmap here is a smaller size than original
                //create a scaled down bitmap from the decoded one
                if (bitmap != null && (bitmap.getWidth() > resW || bitmap.getHeight() > resH)) {
                    Bitmap temp = Bitmap.createScaledBitmap(bitmap, resW, resH, true);
                    // Recycling the larger bitmap frees its pixels at once rather than waiting for
                    // garbage collection.
                    bitmap.recycle();
                    bitmap = temp;
                }
            } else {
                // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for the
                // unscaled decode.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(is, null, opts);
            }
            return bitmap;
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) { }
        }
    }

}
