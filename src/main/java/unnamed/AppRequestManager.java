/*
 * Narrows Glide's request manager to this app's types, so callers get AppRequestBuilder and
 * AppRequestOptions back without casting; every builder returned here comes from as() or from a
 * superclass call whose result is cast.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, RequestLifecycle lifecycle,
            KeyProvider treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(ImageRequestOptions defaultOptions) {
        // Options that are not already AppRequestOptions are applied onto a fresh
        // AppRequestOptions before being handed to the superclass.
        if (defaultOptions instanceof AppRequestOptions) {
            super.setRequestOptions(defaultOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(defaultOptions));
        }
    }

    @Override
    public AppRequestManager addDefaultRequestListener(ImageLoadListener toAdd) {
        return (AppRequestManager) super.addDefaultRequestListener(toAdd);
    }

    @Override
    public AppRequestBuilder as(Class resourceClass) {
        return new AppRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public AppRequestBuilder k() {
        return (AppRequestBuilder) super.k();
    }

    public AppRequestBuilder loadResource(final Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    public AppRequestBuilder load(String string) {
        return (AppRequestBuilder) super.load(string);
    }
}
