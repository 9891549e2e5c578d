/*
 * Feeds banner items into a carousel. Each page is a full-size ImageView made in onCreateHolder,
 * and onBindView loads the item's cover URL into it with Glide. Rounded corners are optional: once
 * setImageCornerSize gives a value other than -1, binding builds one set of center-crop and
 * rounded-corner options and reuses it for later pages.
 */
package com.cyvavo.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jr.libbase.network.api.DesignApi;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CustomerBannerAdapter extends BannerAdapter<DesignApi.BannerData, CustomerBannerAdapter.BannerViewHolder> {

    private Context mContext;
    //图片圆角 默认没有圆角
    private int mImageCornerSize = -1;
    /**
     * Built on the first rounded bind and then kept, so a new corner size set after that bind does
     * not change the radius already in these options.
     */
    private RequestOptions mRequestOptions;

    public CustomerBannerAdapter(Context context, List<DesignApi.BannerData> mData) {
        super(mData);
        this.mContext = context;
    }

    /**
     * Only takes effect for the radius if called before the first rounded bind. Setting -1 goes
     * back to plain loading.
     */
    public void setImageCornerSize(int imageCornerSize) {
        mImageCornerSize = imageCornerSize;
    }


    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Match-parent size makes each page fill the carousel, and center-crop scaling also
        // applies on the plain loading path.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }


    @Override
    public void onBindView(BannerViewHolder holder, DesignApi.BannerData data, int position, int size) {
        if (mImageCornerSize != -1) {
            if (mRequestOptions == null) {
                // CenterCrop runs ahead of RoundedCorners, so the corners are cut on the already
                // cropped image. The radius is the pixel value passed in.
                mRequestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(mImageCornerSize));
            }
            Glide.with(mContext).load(data.getCoverUrl()).apply(mRequestOptions).into(holder.imageView);
        } else {
            Glide.with(mContext).load(data.getCoverUrl()).into(holder.imageView);
        }
    }

    /**
     * The single ImageView is the page's whole item view.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
