/*
 * Feeds MenuEntity items into a banner carousel, with onCreateHolder inflating one page layout and
 * onBindView filling it. Each bind loads the background through Glide, reshapes it into a
 * fixed-ratio bitmap, loads the icon, sets the title and rewires two click listeners. Both click
 * paths report to the one OnBannerClickListener given at construction, and both pass the
 * background image view rather than the view that was tapped.
 */
package com.ralvarex.imagerecovery.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvarex.imagerecovery.BitmapUtils;
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.ImageConfig;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerDelegate extends BannerAdapter<MenuEntity, BannerDelegate.BannerViewHolder> {

    public final Context context;
    /**
     * May be null; each click handler checks it before calling.
     */
    public final OnBannerClickListener listener;

    public BannerDelegate(final Context context, List<MenuEntity> menuEntities,
                          final OnBannerClickListener listener) {
        super(menuEntities);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BannerViewHolder onCreateHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the banner's recycler attaches the view itself, while
        // passing parent still gives the view matching layout params.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_layout, parent, false);
        return new BannerViewHolder(itemView);
    }


    /**
     * Called on a tap on a page; the view argument is always that page's background image,
     * whichever of the two tap targets fired.
     */
    public interface OnBannerClickListener {
        void onBannerClick(final View view, MenuEntity menuEntity);
    }

    @Override
    public void onBindView(final BannerViewHolder holder, final MenuEntity data, final int position, final int size) {
        // Glide shows banner_default while loading and applies the shared transform, but the
        // custom target below sets the image itself, so the reshaped bitmap is what appears.
        Glide.with(context)
                .load(data.getBgRes())
                .placeholder(R.drawable.banner_default)
                .transform(ImageConfig.defaultConfig)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Height follows a 1.75 width-to-height ratio
                        final int width = resource.getIntrinsicWidth();
                        // Example: a 700 px wide drawable gives height 400; the int cast
                        // truncates, so 1000 gives 571 rather than 571.4.
                        final int height = (int) (width / 1.75f);
                        // Converts with a 25 dp value plus the computed size; a null result falls
                        // back to the default banner image instead of leaving the page empty.
                        final Bitmap bitmap = BitmapUtils.toBitmap(resource, DensityUtil.dp(25), width, height);
                        if (null == bitmap) {
                            holder.getBgImage().setImageResource(R.drawable.banner_default);
                        } else {
                            holder.getBgImage().setImageBitmap(bitmap);
                        }
                    }
                });

        ImageLoader.getInstance().load(context, data.getIcon(), holder.getIcon());
        holder.getTitle().setText(data.getName());
        // Set again on every bind, replacing the listeners of the page's previous data, so a
        // recycled holder reports its current item.
        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ClickTracker.track(v);
                if (null != listener) {
                    listener.onBannerClick(holder.getBgImage(), data);
                }
            }
        });

        holder.getBgImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ClickTracker.track(v);
                if (null != listener) {
                    listener.onBannerClick(v, data);
                }
            }
        });
    }


    /**
     * Looks up the four child views once per inflated page so rebinding needs no repeated
     * findViewById calls.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView bgImage;
        public final ConstraintLayout container;
        public final ImageView icon;
        public final TextView title;

        public BannerViewHolder(@NonNull final View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.image);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }

        public ConstraintLayout getContainer() {
            return container;
        }

        public ImageView getBgImage() {
            return bgImage;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getTitle() {
            return title;
        }
    }
}
