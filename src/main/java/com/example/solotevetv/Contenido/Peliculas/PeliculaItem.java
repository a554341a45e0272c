/*
 * Holds ten string fields for one film entry: name, code, stream links, viewed, favourite, list
 * and download flags, a VOD route and a Base64 image. The fields are set only in the constructor
 * and read through getters ending in P. There are no setters, so an item does not change after it
 * is built.
 */
package com.example.solotevetv.Contenido.Peliculas;

public class PeliculaItem {

    private String NombreCs;
    private String CodigoCs;
    private String LinkSs;
    private String Xvideoss;
    private String Vistos;
    private String Favoritos;
    private String Listas;
    private String Descarga;
    private String Rutavod;
    private String imgP;

    /**
     * Values are stored exactly as given, nulls included; callers must pass them in the declared
     * parameter order, since all ten are Strings and a swap would not be caught at compile time.
     */
    public PeliculaItem(String nombreCs, String codigoCs, String linkSs, String xvideoss, String vistos, String favoritos, String listas, String descarga, String rutavod, String imgp) {
        NombreCs = nombreCs;
        CodigoCs = codigoCs;
        LinkSs = linkSs;
        Xvideoss = xvideoss;
        Vistos = vistos;
        Favoritos = favoritos;
        Listas = listas;
        Descarga = descarga;
        Rutavod = rutavod;
        imgP = imgp;
    }

    public String getImgP(){
        return imgP;
    }

    public String getNombreCsP() {
        return NombreCs;
    }

    public String getCodigoCsP() {
        return CodigoCs;
    }

    public String getLinkSsP() {
        return LinkSs;
    }

    public String getXvideossP() {
        return Xvideoss;
    }

    public String getVistosP() {
        return Vistos;
    }

    public String getFavoritosP() {
        return Favoritos;
    }

    public String getListasP() {
        return Listas;
    }

    public String getDescargaP() {
        return Descarga;
    }

    public String getRutavodP() {
        return Rutavod;
    }
}
