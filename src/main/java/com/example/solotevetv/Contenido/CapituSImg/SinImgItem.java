package com.example.solotevetv.Contenido.CapituSImg;

/**
 * Plain holder for one episode row. Every field is set in the constructor; only Favoritos and
 * Listas change after it, when the row's buttons add or remove it. Vistos, Favoritos and Listas
 * carry "S" or "N" flags.
 */
public class SinImgItem {

    private String NombreCs;
    private String CodigoCs;
    private String LinkSs;
    private String Xvideoss;
    private String Vistos;
    private String Favoritos;
    private String Listas;
    private String Descarga;
    private String Rutavod;


    public SinImgItem(String nombreCs, String codigoCs, String linkss, String xvideoss, String vistos,
                       String favoritos, String listas, String descarga, String rutavod) {

        NombreCs = nombreCs;
        CodigoCs = codigoCs;
        LinkSs = linkss;
        Xvideoss = xvideoss;
        Vistos = vistos;
        Favoritos = favoritos;
        Listas = listas;
        Descarga = descarga;
        Rutavod = rutavod;
    }

    public String getNombreCs() {
        return NombreCs;
    }

    public String getCodigoCs() {
        return CodigoCs;
    }

    public String getLinkSs() {
        return LinkSs;
    }

    public String getXvideoss() {
        return Xvideoss;
    }

    public String getVistos() {
        return Vistos;
    }

    public String getFavoritos() {
        return Favoritos;
    }

    public void setFavoritos(String favoritos) {
        Favoritos = favoritos;
    }

    public String getListas() {
        return Listas;
    }

    public void setListas(String listas) {
        Listas = listas;
    }

    public String getDescarga() {
        return Descarga;
    }
    public String getRutavod() {
        return Rutavod;
    }
}
