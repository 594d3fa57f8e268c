/*
 * Keeps a static registry, per container view id, of the fragment classes allowed in that
 * container and a unique tag for each. setPlanShowFragment must register a container before
 * showAppointFragment can use it; otherwise showAppointFragment throws. showAppointFragment shows
 * the requested fragment, creating and adding it on first use, then hides every other registered
 * fragment that was already added. Both operations find fragments through the tag built by
 * getFragmentSoleTag. Each show or hide runs in its own committed transaction. The status value
 * chooses the enter and exit animations.
 */
package com.melbenia.baselibrary.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.melbenia.baselibrary.R;

import java.util.HashMap;
import java.util.Map;

public class FragmentAddSwitch {

    /**
     * 无动画
     */
    public static final int NO_ANIMATION = 0;

    /**
     * 左进入动画
     */
    public static final int LEFT_IN_ANIMATION = NO_ANIMATION + 1;

    /**
     * 左退出动画
     */
    public static final int LEFT_OUT_ANIMATION = LEFT_IN_ANIMATION + 1;

    /**
     * 右进入动画
     */
    public static final int RIGHT_IN_ANIMATION = LEFT_OUT_ANIMATION;

    /**
     * 右退出动画
     */
    public static final int RIGHT_OUT_ANIMATION = LEFT_IN_ANIMATION;


    /**
     * Scratch map shared by all calls; it is cleared and refilled at the start of each
     * showAppointFragment, so its contents only hold during that call.
     */
    private static final HashMap<Class<? extends Fragment>, String> willHideFragment = new HashMap<>();

    /**
     * Maps a container view id to the registered fragment classes for that container, each paired
     * with its tag.
     */
    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, HashMap<Class<? extends Fragment>, String>> hashMap = new HashMap<>();

    /**
     * 设置指定层级的容器默认可以显示的Fragment
     *
     * @param containerViewId 层级的容器 id
     * @param classes         注册到容器中的子Fragment
     */
    public static void setPlanShowFragment(int containerViewId, Class<? extends Fragment> classes[]) {
        // Registers only once per container; a later call with other classes is ignored until
        // removePlanShowFragment clears the id.
        if (hashMap.get(containerViewId) == null) {
            HashMap<Class<? extends Fragment>, String> map = new HashMap<>();
            for (Class<? extends Fragment> aClass : classes) {
                // A class listed twice ends up as one entry, since the map key is the class.
                map.put(aClass, getFragmentSoleTag(containerViewId, aClass));
            }
            hashMap.put(containerViewId, map);
        }
    }

    /**
     * 显示指定层级的容器中的指定子Fragment,并隐藏该层级中其它已注册的Fragment
     * 即将显示的Fragment必须包含在注册到的层级中。
     *
     * @param fragmentManager 支持的Fragment管理器
     * @param containerViewId 层级容器 id
     * @param needShow        需要显示的Fragment
     * @param status          显示动画状态
     * @param args            参数传递,仅在首次创建Fragment时生效
     * @throws Throwable 需要显示的Fragment不在计划中
     */
    public static void showAppointFragment(FragmentManager fragmentManager, int containerViewId, Class<? extends Fragment> needShow, int status, Bundle args) throws Throwable {
        Map<? extends Class<? extends Fragment>, ? extends String> _hashMap = hashMap.get(containerViewId);
        // An unregistered class has no tag, so get returns null and TextUtils.isEmpty treats it as
        // empty, which makes the call throw.
        if (_hashMap == null || TextUtils.isEmpty(_hashMap.get(needShow))) {
            throw new Throwable("需要显示的Fragment不在计划中");
        }
        // Copy every registered class, then drop the one being shown; what remains is the set to
        // hide.
        willHideFragment.clear();
        willHideFragment.putAll(_hashMap);
        willHideFragment.remove(needShow);

        //显示
        showFragment(fragmentManager, containerViewId, needShow, status, args);

        // hideFragment skips classes that were never added to the manager, so registered but
        // unused fragments cost nothing here.
        for (Map.Entry<Class<? extends Fragment>, String> classStringEntry : willHideFragment.entrySet()) {
            //隐藏
            hideFragment(fragmentManager, containerViewId, classStringEntry.getKey(), status);
        }
    }

    /**
     * 显示指定层级的容器中的指定子Fragment,并隐藏该层级中其它已注册的Fragment
     * 即将显示的Fragment必须包含在注册到的层级中。
     *
     * @param fragmentManager 支持的Fragment管理器
     * @param containerViewId 层级容器 id
     * @param needShow        需要显示的Fragment
     * @param status          显示动画状态
     * @throws Throwable 需要显示的Fragment不在计划中
     */

    public static void showAppointFragment(FragmentManager fragmentManager, int containerViewId, Class<? extends Fragment> needShow, int status) throws Throwable {
        // With null args, a fragment created for the first time gets no arguments set.
        showAppointFragment(fragmentManager, containerViewId, needShow, status, null);
    }


    /**
     * 移除指定层级容器上的计划显示的Fragment信息
     *
     * @param containerViewId 层级容器 id
     */
    public static void removePlanShowFragment(int containerViewId) {
        // After removal, showAppointFragment for this id throws until the container is registered
        // again; fragments already added stay in the manager.
        hashMap.remove(containerViewId);
    }

    /**
     * 显示 Fragment
     *
     * @param fragmentManager 支持的Fragment管理器
     * @param containerViewId 层级容器 id
     * @param needShow        需要显示的Fragment
     * @param status          显示动画状态
     * @param args            其他参数传递
     */
    private static void showFragment(FragmentManager fragmentManager, int containerViewId, Class<? extends Fragment> needShow, int status, Bundle args) {
        // Uses the same tag as the add below, so a second show finds the existing instance instead
        // of adding a duplicate.
        Fragment showFragment = fragmentManager.findFragmentByTag(getFragmentSoleTag(containerViewId, needShow));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only an enter animation is set here. Because RIGHT_IN_ANIMATION equals
        // LEFT_OUT_ANIMATION (2), status 2 slides in from the right; status 1 slides in from the
        // left. Other values fall through with no animation.
        switch (status) {
            case NO_ANIMATION: //不使用动画
                break;
            case LEFT_IN_ANIMATION: //进入左动画
                fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, 0);
                break;
            case RIGHT_IN_ANIMATION: //进入右动画
                fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, 0);
                break;
        }

        // An existing fragment is only shown, so args is ignored here.
        if (showFragment != null) {
            fragmentTransaction.show(showFragment).commit();
        } else {
            //Fragment 没有被创建,添加到容器中
            Fragment fragment;
            try {
                // Requires an accessible no-argument constructor; reflection failures are rethrown
                // unchecked.
                fragment = needShow.newInstance();
                if (args != null) {
                    fragment.setArguments(args);
                }
                fragmentTransaction.add(containerViewId, fragment, getFragmentSoleTag(containerViewId, needShow)).commit();
            } catch (InstantiationException e) {
                throw new IllegalStateException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 隐藏Fragment
     *
     * @param fragmentManager 支持的Fragment管理器
     * @param containerViewId 层级容器 id
     * @param needHide        需要隐藏的Fragment
     * @param status          隐藏动画状态,供播放动画使用
     */
    private static void hideFragment(FragmentManager fragmentManager, int containerViewId, Class<? extends Fragment> needHide, int status) {
        Fragment hideFragment = fragmentManager.findFragmentByTag(getFragmentSoleTag(containerViewId, needHide));
        if (hideFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Only an exit animation is set. Status 1 matches RIGHT_OUT_ANIMATION, which equals
            // LEFT_IN_ANIMATION, and status 2 matches LEFT_OUT_ANIMATION. So a status of 1 slides
            // the new fragment in from the left and slides the old ones out to the right.
            switch (status) {
                case NO_ANIMATION: //不使用动画
                    break;
                case LEFT_OUT_ANIMATION: //退出左动画
                    fragmentTransaction.setCustomAnimations(0, R.anim.slide_left_out);
                    break;
                case RIGHT_OUT_ANIMATION: //退出右动画
                    fragmentTransaction.setCustomAnimations(0, R.anim.slide_right_out);
                    break;
            }
            fragmentTransaction.hide(hideFragment).commit();
        }
    }

    /**
     * For example, id 5 and class com.x.A give "com.x.A#5#", so the same class gets a separate tag
     * in each container.
     */
    public static String getFragmentSoleTag(int id, Class aClass) {
        return aClass.getName() + "#" + id + "#";
    }
}
