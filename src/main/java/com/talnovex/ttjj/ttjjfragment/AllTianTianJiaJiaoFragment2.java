/*
 * A nested tab host that AllTianTianJiaJiaoFragment uses as its third page. It has its own
 * TabLayout and FrameLayout and drives a FragmentPagerAdapter by hand on its child fragment
 * manager. Positions 0 and 1 create the ZhuanJia and JiaoShi pages, and any other position creates
 * a Fragment_TianTianJiaJiao. Visited pages stay attached and are switched with setPrimaryItem.
 * This class hides its own view in setMenuVisibility, so it disappears when the parent switches to
 * another tab.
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

public class AllTianTianJiaJiaoFragment2 extends Fragment {
    Fragment_TianTianJiaJiao fragment_tianTianJiaJiao;
    Fragment_ZhuanJia fragment_zhuanJia;
    Fragment_JiaoShi fragment_jiaoShi;
    Fragment_JiaJiaoLunTan fragment_jiaJiaoLunTan;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.container)
    FrameLayout container;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    public static AllTianTianJiaJiaoFragment2 instantiation() {
        return new AllTianTianJiaJiaoFragment2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alltiantian2, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pages go into this fragment's own child fragment manager. They therefore stay apart
        // from the parent's pages, even though both containers use the id R.id.container.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                // Positions 2 and 3 both reach the default below. Each of them still gets its own
                // instance, because the adapter stores pages by position.
                switch (position) {
                    case 0:
                        fragment_zhuanJia = Fragment_ZhuanJia.instantiation();
                        return fragment_zhuanJia;
                    case 1:
                        fragment_jiaoShi = Fragment_JiaoShi.instantiation();
                        return fragment_jiaoShi;

                }
                fragment_tianTianJiaJiao = Fragment_TianTianJiaJiao.instantiation();
                return fragment_tianTianJiaJiao;
            }

            @Override
            public int getCount() {
                return 4;
            }

        };
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tapped tab's position picks the page. A page that was visited before is
                // reattached from the child fragment manager rather than created again.
                Fragment newFragment = (Fragment) mFragmentPagerAdapter.instantiateItem(container, tab.getPosition());
                mFragmentPagerAdapter.setPrimaryItem(container, 0, newFragment);
                mFragmentPagerAdapter.finishUpdate(container);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Page 0 (ZhuanJia) is shown on creation and committed by finishUpdate, just as a tab
        // switch is.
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
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);

    }


}
