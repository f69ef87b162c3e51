/*
 * Describes one pager tab: its id, its title, and the Bundle that createPage passes to
 * FragmentArgs.createFragment on every call to obtain the page fragment. The Builder collects
 * these values through chained setters and hands them to the constructor in create.
 */
package io.wondrous.sns.util.fragments.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import unnamed.FragmentArgs;

public class FragmentTabPage implements TabPage<Fragment> {

    private Context mContext;
    private String mPageId;
    private String mTitle;
    private Bundle mFragmentState;

    public FragmentTabPage(Context context,
            String pageId, String title,
            Bundle fragmentState) {
        mContext = context;
        mTitle = title;
        mPageId = pageId;
        mFragmentState = fragmentState;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public String getId() {
        return mPageId;
    }

    @Override
    public Fragment createPage() {
        return FragmentArgs.createFragment(mContext, mFragmentState);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public static class Builder {
        private Context mContext;
        private String mPageId;
        private String mTitle;
        private Bundle mFragmentState;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Any field not set on the builder is passed as null.
         */
        public FragmentTabPage create() {
            return new FragmentTabPage(mContext, mPageId, mTitle, mFragmentState);
        }

        public Builder fragmentState(Bundle fragmentState) {
            mFragmentState = fragmentState;
            return this;
        }

        public Builder pageId(String pageId) {
            mPageId = pageId;
            return this;
        }

        /**
         * Resolves the string resource through the builder's Context right away, so the stored
         * title is plain text fixed at build time.
         */
        public Builder title(@StringRes int title) {
            return title(mContext.getResources().getString(title));
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }
    }
}
