/*
 * Holds fourteen strings, assigned in constructor order and exposed by one getter each, with no
 * validation, so nulls and empty strings are kept as given. Only ListaSNAgo has a setter. The
 * other thirteen values keep their constructor values for the life of the object.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class extends nothing and implements nothing. It mirrors the other ExampleItem classes
 * field for field, so a change to the layout has to be repeated in each of them.
 */
public class ExampleItemAgosto {

    private String NombreAgo;
    private String CapitulosAgo;
    private String DiaAgo;
    private String Dia2Ago;
    private String MesAgo;
    private String AnioAgo;
    private String VideoAgo;
    private String RutavideoAgo;
    private String VistoAgo;
    private String ListaAgo;
    private String ListaSNAgo;
    private String CodigAgo;
    private String DescargaAgo;
    private String RutavodAgo;

    /**
     * Every argument is a String, so the compiler cannot catch two swapped values; the order must
     * match the field list above.
     */
    public ExampleItemAgosto(String nombreAgo, String capitulosAgo, String diaAgo,
                            String dia2Ago, String mesAgo, String anioAgo, String videoAgo, String rutavideoAgo,
                            String vistoAgo, String listaAgo, String listaSNAgo, String codigAgo,String descargaAgo,String rutavodAgo) {

        NombreAgo = nombreAgo;
        CapitulosAgo = capitulosAgo;
        DiaAgo = diaAgo;
        Dia2Ago = dia2Ago;
        MesAgo = mesAgo;
        AnioAgo = anioAgo;
        VideoAgo = videoAgo;
        RutavideoAgo = rutavideoAgo;
        VistoAgo = vistoAgo;
        ListaAgo = listaAgo;
        ListaSNAgo = listaSNAgo;
        CodigAgo = codigAgo;
        DescargaAgo =descargaAgo;
        RutavodAgo =rutavodAgo;
    }

    public String getNombreAgo() {
        return NombreAgo;
    }
    public String getCapitulosAgo() {
        return CapitulosAgo;
    }


    public String getDiaAgo() {
        return DiaAgo;
    }
    public String getDia2Ago() {
        return Dia2Ago;
    }


    public String getMesAgo() {
        return MesAgo;
    }
    public String getAnioAgo() {
        return AnioAgo;
    }

    public String getVideoAgo() {
        return VideoAgo;
    }
    public String getRutavideoAgo() {
        return RutavideoAgo;
    }


    public String getVistoAgo() {
        return VistoAgo;
    }
    public String getListaAgo() {
        return ListaAgo;
    }

    public String getListaSNAgo() {
        return ListaSNAgo;
    }
    /**
     * Overwrites the constructor's value with no check, null included.
     */
    public void setListaSNAgo(String listaSNAgo) {
        ListaSNAgo = listaSNAgo;
    }
    public String getCodigAgo() {
        return CodigAgo;
    }

    public String getDescargaAgo() {
        return DescargaAgo;
    }
    /**
     * Unlike ExampleItemAbril's getRutavod, this getter keeps the month suffix.
     */
    public String getRutavodAgo() {
        return RutavodAgo;
    }
}
