/*
 * Holds one calendar entry for the October list as fourteen strings: name, chapters, two day
 * fields, month, year, video fields, seen flag, list fields, code, download and a second video
 * route. All values are set once in the constructor and read through getters. ListaSNOct is the
 * only field with a setter. Nothing is parsed, checked or converted, so callers get back exactly
 * the strings they passed in, including null or empty ones.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

public class ExampleItemOctubre {

    private String NombreOct;
    private String CapitulosOct;
    private String DiaOct;
    private String Dia2Oct;
    private String MesOct;
    private String AnioOct;
    private String VideoOct;
    private String RutavideoOct;
    private String VistoOct;
    private String ListaOct;
    private String ListaSNOct;
    private String CodigOct;
    private String DescargaOct;
    private String RutavodOct;

    /**
     * The fourteen arguments are stored in the order given, one per field, with no validation, so
     * a caller that swaps two strings gets them back swapped.
     */
    public ExampleItemOctubre(String nombreOct, String capitulosOct, String diaOct,
                            String dia2Oct, String mesOct, String anioOct, String videoOct, String rutavideoOct,
                            String vistoOct, String listaOct, String listaSNOct, String codigOct,String descargaOct,String rutavodOct) {

        NombreOct = nombreOct;
        CapitulosOct = capitulosOct;
        DiaOct = diaOct;
        Dia2Oct = dia2Oct;
        MesOct = mesOct;
        AnioOct = anioOct;
        VideoOct = videoOct;
        RutavideoOct = rutavideoOct;
        VistoOct = vistoOct;
        ListaOct = listaOct;
        ListaSNOct = listaSNOct;
        CodigOct = codigOct;
        DescargaOct =descargaOct;
        RutavodOct =rutavodOct;
    }

    public String getNombreOct() {
        return NombreOct;
    }
    public String getCapitulosOct() {
        return CapitulosOct;
    }


    public String getDiaOct() {
        return DiaOct;
    }
    public String getDia2Oct() {
        return Dia2Oct;
    }


    public String getMesOct() {
        return MesOct;
    }
    public String getAnioOct() {
        return AnioOct;
    }

    public String getVideoOct() {
        return VideoOct;
    }
    public String getRutavideoOct() {
        return RutavideoOct;
    }


    public String getVistoOct() {
        return VistoOct;
    }
    public String getListaOct() {
        return ListaOct;
    }

    public String getListaSNOct() {
        return ListaSNOct;
    }
    /**
     * This is the only way to change an entry after construction. Code holding the same object
     * sees the new ListaSN value at once.
     */
    public void setListaSNOct(String listaSNOct) {
        ListaSNOct = listaSNOct;
    }
    public String getCodigOct() {
        return CodigOct;
    }

    public String getDescargaOct() {
        return DescargaOct;
    }
    public String getRutavodOct() {
        return RutavodOct;
    }
}
