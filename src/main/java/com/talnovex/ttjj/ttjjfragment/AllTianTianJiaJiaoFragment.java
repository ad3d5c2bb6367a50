/*
 * Hosts three child screens behind a TabLayout and shows them one at a time inside a FrameLayout,
 * without a ViewPager. A FragmentPagerAdapter on the child fragment manager creates the pages. The
 * tab listener and the startup code drive it by hand with instantiateItem, setPrimaryItem and
 * finishUpdate, the same sequence a ViewPager runs. destroyItem is never called, so every visited
 * page stays attached in the container. Which page shows depends on setPrimaryItem, which calls
 * setMenuVisibility(false) on the old primary and true on the new one, and on the pages hiding
 * their root view in that override, as this class does.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;

public class AllTianTianJiaJiaoFragment extends Fragment {
    Fragment_TianTianJiaJiao fragment_tianTianJiaJiao;
    Fragment_ZhuanJia fragment_zhuanJia;
    Fragment_JiaoShi fragment_jiaoShi;
    Fragment_JiaJiaoLunTan fragment_jiaJiaoLunTan;
    AllTianTianJiaJiaoFragment2 allTianTianJiaJiaoFragment2;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.container)
    FrameLayout container;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    public static AllTianTianJiaJiaoFragment instantiation() {
        return new AllTianTianJiaJiaoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alltiantian, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getItem is only reached through instantiateItem when the child fragment manager holds no
        // page for that position yet. Each field below therefore keeps the instance created on the
        // first visit.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                // Positions 0, 1 and 2 map to the TianTianJiaJiao page, the JiaJiaoLunTan page and
                // the nested AllTianTianJiaJiaoFragment2. Any other position falls through to a
                // new TianTianJiaJiao page below.
                switch (position) {
                    case 0:
                        fragment_tianTianJiaJiao = Fragment_TianTianJiaJiao.instantiation();
                        return fragment_tianTianJiaJiao;
                    case 1:
                        fragment_jiaJiaoLunTan = Fragment_JiaJiaoLunTan.instantiation();
                        return fragment_jiaJiaoLunTan;
                    case 2:
                        allTianTianJiaJiaoFragment2 = AllTianTianJiaJiaoFragment2.instantiation();
                        return allTianTianJiaJiaoFragment2;

                }
                fragment_tianTianJiaJiao = Fragment_TianTianJiaJiao.instantiation();
                return fragment_tianTianJiaJiao;
            }

            @Override
            public int getCount() {
                return 3;
            }

        };
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // container is the bound FrameLayout field, not the onCreateView parameter. Its id
                // is part of the tag under which each page is stored, so a revisited tab finds and
                // reattaches its existing page.
                Fragment newFragment = (Fragment) mFragmentPagerAdapter.instantiateItem(container, tab.getPosition());
                // FragmentPagerAdapter.setPrimaryItem ignores the position, so 0 is passed. The
                // fragment object alone decides which page gets menu visibility and which page
                // loses it.
                mFragmentPagerAdapter.setPrimaryItem(container, 0, newFragment);
                // finishUpdate commits the transaction that instantiateItem started. Without it,
                // the new page would not be added or reattached.
                mFragmentPagerAdapter.finishUpdate(container);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Shows page 0 at startup using the same three calls, because the listener only reacts to
        // selections made after it is added.
        Fragment item = (Fragment) mFragmentPagerAdapter.instantiateItem(container, 0);
        mFragmentPagerAdapter.setPrimaryItem(container, 0, item);
        mFragmentPagerAdapter.finishUpdate(container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView() is null before onCreateView returns, so an early call only records the flag.
        // Otherwise the whole view goes GONE whenever a parent adapter makes this page
        // non-primary.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);

    }


}
