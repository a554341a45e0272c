/*
 * Holds one card's strings for FiltroAdapter: display flags, a Base64 image, a program code, a
 * title, and server and video strings. The constructor sets every value; only the favourite and
 * list flags have setters, which the adapter's toggle callbacks call after a server response so a
 * recycled row rebinds with the new state.
 */
package com.example.solotevetv.Filtro;

public class FiltroItem {

    /**
     * The adapter calls equals on every flag, so a null flag throws during binding.
     */
    private String  tiimgFiltro;
    private String imgFiltro;
    private String ticalendarioFiltro;
    private String codigoprogramaFiltro;
    private String teprogFiltro;
    private String serveFiltro;
    private String videoFiltro;
    private String vistoFiltro;
    private String favoritoFiltro;
    private String listaFiltro;
    /**
     * All parameters are Strings and visto comes before favorito and lista, so swapped arguments
     * still compile; callers must follow this order.
     */
    public FiltroItem(String tiimgFiltro, String imgFiltro, String ticalendarioFiltro, String codigoprogramaFiltro, String teprogFiltro, String serveFiltro, String videoFiltro, String vistoFiltro, String favoritoFiltro, String listaFiltro) {
        this.tiimgFiltro = tiimgFiltro;
        this.imgFiltro = imgFiltro;
        this.ticalendarioFiltro = ticalendarioFiltro;
        this.codigoprogramaFiltro = codigoprogramaFiltro;
        this.teprogFiltro = teprogFiltro;
        this.serveFiltro = serveFiltro;
        this.videoFiltro = videoFiltro;
        this.vistoFiltro = vistoFiltro;
        this.favoritoFiltro = favoritoFiltro;
        this.listaFiltro = listaFiltro;
    }

    public String getTiimgFiltro() {
        return tiimgFiltro;
    }

    public String getImgFiltro() {
        return imgFiltro;
    }

    public String getTicalendarioFiltro() {
        return ticalendarioFiltro;
    }

    public String getCodigoprogramaFiltro() {
        return codigoprogramaFiltro;
    }

    public String getTeprogFiltro() {
        return teprogFiltro;
    }

    public String getServeFiltro() {
        return serveFiltro;
    }

    public String getVideoFiltro() {
        return videoFiltro;
    }

    public String getVistoFiltro() {
        return vistoFiltro;
    }

    public String getFavoritoFiltro() {
        return favoritoFiltro;
    }

    public void setFavoritoFiltro(String favoritoFiltro) {
        this.favoritoFiltro = favoritoFiltro;
    }

    public String getListaFiltro() {
        return listaFiltro;
    }

    public void setListaFiltro(String listaFiltro) {
        this.listaFiltro = listaFiltro;
    }
}
