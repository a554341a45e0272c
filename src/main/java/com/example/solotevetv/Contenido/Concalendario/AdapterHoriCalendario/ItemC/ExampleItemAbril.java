/*
 * Plain value holder of fourteen strings, set positionally by the constructor and read back
 * through one getter each. ListaSNAbr is the only field with a setter, so it is the only value
 * that can change after construction. No field is checked, so null or empty strings pass through
 * unchanged.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class has the same field layout as the other ExampleItem classes but no common supertype or
 * interface. Code that handles several of them must address each class and its suffixed getters
 * separately.
 */
public class ExampleItemAbril {

    private String NombreAbr;
    private String CapitulosAbr;
    private String DiaAbr;
    private String Dia2Abr;
    private String MesAbr;
    private String AnioAbr;
    private String VideoAbr;
    private String RutavideoAbr;
    private String VistoAbr;
    private String ListaAbr;
    private String ListaSNAbr;
    private String CodigAbr;
    private String DescargaAbr;
    private String RutavodAbr;

    /**
     * All fourteen parameters are Strings, so swapping two arguments still compiles; callers must
     * keep this exact order.
     */
    public ExampleItemAbril(String nombreAbr, String capitulosAbr, String diaAbr,
                            String dia2Abr, String mesAbr, String anioAbr, String videoAbr, String rutavideoAbr,
                            String vistoAbr, String listaAbr, String listaSNAbr, String codigAbr,String descargaAbr,String rutavodAbr) {

        NombreAbr = nombreAbr;
        CapitulosAbr = capitulosAbr;
        DiaAbr = diaAbr;
        Dia2Abr = dia2Abr;
        MesAbr = mesAbr;
        AnioAbr = anioAbr;
        VideoAbr = videoAbr;
        RutavideoAbr = rutavideoAbr;
        VistoAbr = vistoAbr;
        ListaAbr = listaAbr;
        ListaSNAbr = listaSNAbr;
        CodigAbr = codigAbr;
        DescargaAbr =descargaAbr;
        RutavodAbr =rutavodAbr;
    }

    public String getNombreAbr() {
        return NombreAbr;
    }
    public String getCapitulosAbr() {
        return CapitulosAbr;
    }


    public String getDiaAbr() {
        return DiaAbr;
    }
    public String getDia2Abr() {
        return Dia2Abr;
    }


    public String getMesAbr() {
        return MesAbr;
    }
    public String getAnioAbr() {
        return AnioAbr;
    }

    public String getVideoAbr() {
        return VideoAbr;
    }
    public String getRutavideoAbr() {
        return RutavideoAbr;
    }


    public String getVistoAbr() {
        return VistoAbr;
    }
    public String getListaAbr() {
        return ListaAbr;
    }

    public String getListaSNAbr() {
        return ListaSNAbr;
    }
    /**
     * Takes any string, null included, without checks, and overwrites the constructor's value.
     */
    public void setListaSNAbr(String listaSNAbr) {
        ListaSNAbr = listaSNAbr;
    }
    public String getCodigAbr() {
        return CodigAbr;
    }

    public String getDescargaAbr() {
        return DescargaAbr;
    }
    /**
     * This getter is named getRutavod, without the Abr suffix that every other getter here
     * carries.
     */
    public String getRutavod() {
        return RutavodAbr;
    }
}
