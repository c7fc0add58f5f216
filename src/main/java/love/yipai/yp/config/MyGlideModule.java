/*
 * A second Glide module that leaves the builder's options alone and only changes the view tag key
 * Glide uses to track requests.
 */
package love.yipai.yp.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

import love.yipai.yp.R;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Giving Glide its own resource id lets its request tag sit beside data stored with
        // View.setTag(Object) instead of overwriting it.
        ViewTarget.setTagId(R.id.glide_tag_id);
    }
}
