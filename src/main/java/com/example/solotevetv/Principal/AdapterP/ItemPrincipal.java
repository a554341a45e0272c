/*
 * Holds one list entry for AdapterPrincipal as four strings: code, Base64 image, serie and
 * temporada text. The constructor sets them once and there are no setters.
 */
package com.example.solotevetv.Principal.AdapterP;

public class ItemPrincipal {
    private String CodigoPS;
    /**
     * AdapterPrincipal decodes this as Base64 image data and also forwards it unchanged as an
     * extra.
     */
    private String ImgPS;
    private String SeriePS;
    private String TemporadaPS;

    public ItemPrincipal(String codigoPS, String imgPS, String seriePS, String temporadaPS) {
        CodigoPS = codigoPS;
        ImgPS = imgPS;
        SeriePS = seriePS;
        TemporadaPS = temporadaPS;

    }

    public String getCodigoPS() {
        return CodigoPS;
    }

    public String getImgPS() {
        return ImgPS;
    }

    public String getSeriePS() {
        return SeriePS;
    }

    public String getTemporadaPS() {
        return TemporadaPS;
    }


}
