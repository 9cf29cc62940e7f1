/*
 * Downloads an image with a Volley GET request and decodes the bytes into a Bitmap, which can be
 * downsampled and scaled to fit a maximum width and height under an ImageView scale type.
 * parseNetworkResponse runs the decode under one lock shared by every instance and turns an
 * OutOfMemoryError into a ParseError. With both limits at zero the bytes are decoded once at full
 * size. Otherwise a bounds-only pass feeds getResizedDimension and findBestSampleSize, and the
 * result is scaled down if it is still too large. A successful Bitmap reaches the listener through
 * deliverResponse.
 */
package com.renlevex.oneshop.network.volleycustom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

public class BitmapUtils extends Request {


    /**
     * The lock is static, so only one response is decoded at a time across all instances, which
     * limits how many large bitmaps are allocated at once.
     */
    private static final Object decodeLock = new Object();
    private final Response.Listener<Bitmap> listener;
    private final Bitmap.Config decodeConfig;

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only builds successful responses that carry
        // a Bitmap.
        notifyListener((Bitmap) response);
    }

    private final int maxWidth;
    private final int maxHeight;
    private ImageView.ScaleType scaleType;

    public BitmapUtils(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        // The timeout starts at 1000 ms and grows by itself times the multiplier on each retry, so
        // the three attempts get 1000, 3000 and 9000 ms.
        setRetryPolicy(
                new DefaultRetryPolicy(1000, 2, 2f));
        this.listener = listener;
        this.decodeConfig = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {

        synchronized (decodeLock) {
            try {
                return decodeNetworkResponse(response);
            } catch (OutOfMemoryError e) {
                // Catching the error makes one oversized image fail only its own request, and the
                // byte count is logged with the URL.
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }


    private Response<Bitmap> decodeNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap = null;
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = decodeConfig;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        } else {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // target size is known before the real decode.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;


            // The same method computes both sides with its arguments swapped. For a 1000x500 image
            // with limits 200x200 and CENTER_INSIDE, the width is 200 and the height is 200 / 2 =
            // 100.
            int desiredWidth = getResizedDimension(maxWidth, maxHeight,
                    actualWidth, actualHeight, scaleType);
            int desiredHeight = getResizedDimension(maxHeight, maxWidth,
                    actualHeight, actualWidth, scaleType);


            decodeOptions.inJustDecodeBounds = false;
            // Continuing the example, the sample size is 4, so the decode yields about 250x125
            // instead of the full 1000x500.
            decodeOptions.inSampleSize =
                    findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);


            // A sample size only divides by powers of two, so the decoded image can still exceed
            // the target. It is then scaled to the exact size and the intermediate bitmap is
            // recycled.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        // The bitmap is null when the bytes cannot be decoded, and that becomes a ParseError.
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        } else {
            return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
        }
    }


    /**
     * Returns one side of the target size (the primary side) from both limits and both actual
     * sides. FIT_XY takes the limit as given, and a zero primary limit is derived from the
     * secondary side's ratio. CENTER_CROP grows the side until the other side covers its limit,
     * and other scale types shrink it until the other side fits.
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                           int actualSecondary, ImageView.ScaleType scaleType) {
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (maxPrimary == 0) {
                return actualPrimary;
            }
            return maxPrimary;
        }

        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        // When only the primary side has a limit, that limit is used as is, and the other side's
        // call derives its size from it.
        if (maxSecondary == 0) {
            return maxPrimary;
        }

        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if ((resized * ratio) < maxSecondary) {
                resized = (int) (maxSecondary / ratio);
            }
            return resized;
        }

        if ((resized * ratio) > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }


    /**
     * Returns the largest power of two that does not exceed the smaller of the two shrink ratios,
     * so neither side is sampled below its desired size. For 1000x500 toward 200x100 both ratios
     * are 5, and n goes 1, 2, 4. Any ratio under 2 gives 1.
     */
    public static int findBestSampleSize(
            int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

    protected void notifyListener(Bitmap response) {
        listener.onResponse(response);
    }
}
