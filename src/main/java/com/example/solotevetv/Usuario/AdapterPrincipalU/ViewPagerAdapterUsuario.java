package com.example.solotevetv.Usuario.AdapterPrincipalU;

import androidx.fragment.app.FragmentManager;

import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of the user's section, added one by one with AddFragment.
 */
public class ViewPagerAdapterUsuario extends ViewPagerAdapter {

    public ViewPagerAdapterUsuario(FragmentManager fm) {
        super(fm, new ArrayList<>(), new ArrayList<>());
    }
}
