/*
 * Holds one directory entry as six strings, set once by the constructor and read back through
 * getters. Callers must pass them in constructor order: code, name, type, calendar, image, filter.
 */
package com.example.solotevetv.Buscador.Directorioo;

public class DirectorioItem {

    private String DiCodifo;
    private String DiNombre;
    /**
     * DirectorioAdapter compares this with fixed strings to pick which screen a tap opens.
     */
    private String DiTipo;
    private String Dicalen;
    private String Imgg;
    private String FiltroD;


    public DirectorioItem(String diCodifo, String diNombre, String diTipo, String dicalen, String imgg, String filtroD) {
        DiCodifo = diCodifo;
        DiNombre = diNombre;
        DiTipo = diTipo;
        Dicalen = dicalen;
        Imgg = imgg;
        FiltroD = filtroD;

    }

    public String getDiCodifo() {
        return DiCodifo;
    }

    public String getDiNombre() {
        return DiNombre;
    }


    public String getDiTipo() {
        return DiTipo;
    }

    public String getDicalen() {
        return Dicalen;
    }

    public String getImgg() {
        return Imgg;
    }

    public String getFiltroD() {
        return FiltroD;
    }
}
