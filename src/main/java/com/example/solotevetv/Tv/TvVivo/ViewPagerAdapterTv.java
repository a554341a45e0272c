package com.example.solotevetv.Tv.TvVivo;

import androidx.fragment.app.FragmentManager;

import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of the TV section, added one by one with AddFragment.
 */
public class ViewPagerAdapterTv extends ViewPagerAdapter {

    public ViewPagerAdapterTv(FragmentManager fm) {
        super(fm, new ArrayList<>(), new ArrayList<>());
    }
}
