/*
 * Pager adapter for a carousel of CarouselItems. Each page inflates carousal_pager_item and loads
 * the item's image as a bitmap with Glide. When the bitmap arrives, the container two levels above
 * the ImageView is resized to the image's aspect ratio at the view's current width. That height is
 * published in CarouselHolder.pageHeight, and a MarkerEvent is posted so listeners can adjust. A
 * tap on the image passes its item to ActionHandler. The list given to the constructor is kept as
 * the same object, so getCount follows its current size.
 */
package com.renlevex.oneshop.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renlevex.oneshop.actions.ActionHandler;
import com.renlevex.oneshop.events.MarkerEvent;
import com.renlevex.oneshop.listings.cards.carousel.CarouselItem;
import com.renlevex.oneshop.listings.holders.CarouselHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class CarouselAdapter extends PagerAdapter {
    public String className = getClass().getName();
    LayoutInflater inflater;
    private Context context;
    private ArrayList<CarouselItem> items;

    public CarouselAdapter(Context context, ArrayList<CarouselItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The inflated page view is itself the key object, which isViewFromObject compares by
        // identity.
        return createPageView(collection, position);
    }

    private View createPageView(ViewGroup container, final int position) {
        // The view is inflated without attaching it so that its layout params come from the
        // container; it is added explicitly just before returning.
        View page = inflater.inflate(R.layout.carousal_pager_item, container, false);
        final ImageView imageView = page.findViewById(R.id.shopping_pager_item);
        String imgUrl = items.get(position).getImgUrl();
        Log.d(className, "addImageView: " + imgUrl);

        Glide.with(context).load(imgUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        super.onResourceReady(bitmap, transition);

                        try {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            // Scale the pager to the image's aspect ratio at the view's width
                            int imageViewWidth = imageView.getWidth();
                            // Example: an 800x400 bitmap shown in a view 1080 px wide gives
                            // 1080*400/800.0 = 540 px. A view that has not been laid out yet has
                            // width 0, which gives height 0.
                            int imageViewHeight = (int) (imageViewWidth * height / (width * 1.0));
                            imageView.setImageBitmap(bitmap);
                            Log.d(className, "onResourceReady: dwdh" + width + " - " + height);
                            Log.d(className, "onResourceReady: iwih" + imageViewWidth + " - " + imageViewHeight);

                            // The resize is applied two levels up from the ImageView, not to the
                            // ImageView itself.
                            ViewGroup.LayoutParams params = ((ViewGroup) imageView.getParent().getParent()).getLayoutParams();
                            params.height = imageViewHeight;
                            params.width = imageViewWidth;

                            ((ViewGroup) imageView.getParent().getParent()).setLayoutParams(params);
                            // The computed height is stored in pageHeight, and a MarkerEvent tells
                            // listeners that the size changed.
                            CarouselHolder.pageHeight = imageViewHeight;
                            EventBus.getDefault().post(new MarkerEvent());
                        }catch(Exception e){

                        }
                    }
                });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the page is created, so the tap resolves against the
                // current list at that index.
                ActionHandler.handleAction(context, items.get(position));
            }

        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page is removed only when its root is a LinearLayout; a page with another root type
        // stays in the container.
        if (object instanceof LinearLayout) {
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Only LinearLayout or FrameLayout roots match, and only the same instance; any other
        // object never matches.
        if (object instanceof LinearLayout)
            return view == object;
        else if (object instanceof FrameLayout)
            return view == object;
        else
            return false;
    }
}
