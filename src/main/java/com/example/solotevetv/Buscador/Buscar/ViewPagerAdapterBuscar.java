package com.example.solotevetv.Buscador.Buscar;

import androidx.fragment.app.FragmentManager;

import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of the search section, added one by one with AddFragment.
 */
public class ViewPagerAdapterBuscar extends ViewPagerAdapter {

    public ViewPagerAdapterBuscar(FragmentManager fm) {
        super(fm, new ArrayList<>(), new ArrayList<>());
    }
}
