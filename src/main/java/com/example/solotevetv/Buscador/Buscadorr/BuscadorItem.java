/*
 * Holds one search result as twelve strings that are set only in the constructor and read through
 * getters. BuscadorAdapter treats tiimgBuss, vistoBuss, favoritoBuss and listaBuss as "S"/"N"
 * flags and ticalendarioBuss as "si"/"no".
 */
package com.example.solotevetv.Buscador.Buscadorr;

public class BuscadorItem {
    /**
     * "S" means imgBuss holds a picture to show.
     */
    private String tiimgBuss;
    /**
     * Base64 text that the adapter decodes into a bitmap.
     */
    private String imgBuss;
    private String ticalendarioBuss;
    private String codigoprogramaBuss;
    private String teprogBuss;
    private String serveBuss;
    private String videoBuss;
    private String mesulBuss;
    private String anoulBuss;
    private String listaBuss;
    private String favoritoBuss;
    private String vistoBuss;

    /**
     * After videoBuss the parameters run vistoBuss, favoritoBuss, listaBuss, mesulBuss, anoulBuss,
     * which is not the field order. All are String, so the compiler cannot catch a swap.
     */
    public BuscadorItem( String tiimgBuss,String imgBuss,String ticalendarioBuss,String codigoprogramaBuss,String teprogBuss,String serveBuss,String videoBuss, String vistoBuss, String favoritoBuss, String listaBuss, String mesulBuss, String anoulBuss) {
        this. tiimgBuss = tiimgBuss;
        this. imgBuss = imgBuss;
        this. ticalendarioBuss = ticalendarioBuss;
        this. codigoprogramaBuss = codigoprogramaBuss;
        this. teprogBuss =  teprogBuss;
        this. serveBuss =  serveBuss;
        this. videoBuss = videoBuss;
        this. vistoBuss = vistoBuss;
        this. favoritoBuss = favoritoBuss;
        this. listaBuss = listaBuss;
        this. mesulBuss = mesulBuss;
        this. anoulBuss = anoulBuss;

    }

    public String getTiimgBuss() {
        return tiimgBuss;
    }

    public String getImgBuss() {
        return imgBuss;
    }

    public String getTicalendarioBuss() {
        return ticalendarioBuss;
    }

    public String getCodigoprogramaBuss() {
        return codigoprogramaBuss;
    }

    public String getTeprogBuss() {
        return teprogBuss;
    }

    public String getServeBuss() {
        return serveBuss;
    }

    public String getVideoBuss() {
        return videoBuss;
    }

    public String getVistoBuss() {
        return vistoBuss;
    }

    public String getFavoritoBuss() {
        return favoritoBuss;
    }

    public String getListaBuss() {
        return listaBuss;
    }

    public String getMesulBuss() {
        return mesulBuss;
    }

    public String getAnoulBuss() {
        return anoulBuss;
    }
}
