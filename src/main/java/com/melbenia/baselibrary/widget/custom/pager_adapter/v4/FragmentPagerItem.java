/*
 * Describes one page as a title plus a Fragment class name, and builds that Fragment on demand
 * with its page index stored in the argument Bundle under a private key. getPosition reads the
 * index back from the same key, so a page fragment can find out which position it was created for.
 */
package com.melbenia.baselibrary.widget.custom.pager_adapter.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * ViewPager的一页：标题 + Fragment类
 */
public class FragmentPagerItem {

    private static final String KEY_POSITION = "key_fragment_pager_item_position";

    private final CharSequence mTitle;
    private final String mClassName;

    private FragmentPagerItem(CharSequence title, String className) {
        this.mTitle = title;
        this.mClassName = className;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        // Only the class name is kept; Fragment.instantiate later creates the instance by
        // reflection, so the class needs a public no-argument constructor.
        return new FragmentPagerItem(title, clazz.getName());
    }

    /**
     * 读取适配器放入Fragment参数中的页码，没有参数时为0
     */
    public static int getPosition(Bundle args) {
        return args == null ? 0 : args.getInt(KEY_POSITION, 0);
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    /**
     * 创建这一页的Fragment，并把页码放入它的参数
     */
    public Fragment instantiate(Context context, int position) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        return Fragment.instantiate(context, mClassName, args);
    }
}
