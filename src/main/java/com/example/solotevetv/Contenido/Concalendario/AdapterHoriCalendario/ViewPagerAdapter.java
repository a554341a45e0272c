/*
 * Serves a list of fragments to a ViewPager, with a parallel list of tab titles matched by index.
 * AddFragment appends to both lists so that they keep the same length.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a ViewPager and their tab titles.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titulos;

    /**
     * The lists are stored as given, so items the caller later adds to them also become pages.
     * getPageTitle needs a title at every index that has a fragment.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titulos) {
        super(fm);
        this.fragments = fragments;
        this.titulos = titulos;
    }

    public void AddFragment(Fragment fragment, String titulo) {
        fragments.add(fragment);
        titulos.add(titulo);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulos.get(position);
    }
}
