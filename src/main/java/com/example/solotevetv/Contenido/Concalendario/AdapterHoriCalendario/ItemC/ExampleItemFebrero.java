/*
 * Record of fourteen string values, each set once by the positional constructor and returned as is
 * by its getter. No value is validated, so nulls and empty strings are returned exactly as
 * supplied. ListaSNFeb is the sole field with a setter, making it the only one that can differ
 * from what was passed at construction.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class shares no supertype or interface with the other ExampleItem classes, although their
 * fields match one for one. Any change to the layout has to be copied into each class.
 */
public class ExampleItemFebrero {

    private String NombreFeb;
    private String CapitulosFeb;
    private String DiaFeb;
    private String Dia2Feb;
    private String MesFeb;
    private String AnioFeb;
    private String VideoFeb;
    private String RutavideoFeb;
    private String VistoFeb;
    private String ListaFeb;
    private String ListaSNFeb;
    private String CodigFeb;
    private String DescargaFeb;
    private String RutavodFeb;

    /**
     * With fourteen String parameters, a swapped pair still compiles and simply stores values
     * under the wrong field; keep the declared order.
     */
    public ExampleItemFebrero(String nombreFeb, String capitulosFeb, String diaFeb,
                            String dia2Feb, String mesFeb, String anioFeb, String videoFeb, String rutavideoFeb,
                            String vistoFeb, String listaFeb, String listaSNFeb, String codigFeb,String descargaFeb,String rutavodFeb) {

        NombreFeb = nombreFeb;
        CapitulosFeb = capitulosFeb;
        DiaFeb = diaFeb;
        Dia2Feb = dia2Feb;
        MesFeb = mesFeb;
        AnioFeb = anioFeb;
        VideoFeb = videoFeb;
        RutavideoFeb = rutavideoFeb;
        VistoFeb = vistoFeb;
        ListaFeb = listaFeb;
        ListaSNFeb = listaSNFeb;
        CodigFeb = codigFeb;
        DescargaFeb =descargaFeb;
        RutavodFeb =rutavodFeb;
    }

    public String getNombreFeb() {
        return NombreFeb;
    }
    public String getCapitulosFeb() {
        return CapitulosFeb;
    }


    public String getDiaFeb() {
        return DiaFeb;
    }
    public String getDia2Feb() {
        return Dia2Feb;
    }


    public String getMesFeb() {
        return MesFeb;
    }
    public String getAnioFeb() {
        return AnioFeb;
    }

    public String getVideoFeb() {
        return VideoFeb;
    }
    public String getRutavideoFeb() {
        return RutavideoFeb;
    }


    public String getVistoFeb() {
        return VistoFeb;
    }
    public String getListaFeb() {
        return ListaFeb;
    }

    public String getListaSNFeb() {
        return ListaSNFeb;
    }
    /**
     * Accepts any string, including null, and overwrites the value from construction.
     */
    public void setListaSNFeb(String listaSNFeb) {
        ListaSNFeb = listaSNFeb;
    }
    public String getCodigFeb() {
        return CodigFeb;
    }

    public String getDescargaFeb() {
        return DescargaFeb;
    }
    public String getRutavodFeb() {
        return RutavodFeb;
    }
}
