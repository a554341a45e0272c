/*
 * Bundles fourteen strings supplied in constructor order, each returned unchanged by its getter,
 * with no validation, so null and empty values are allowed. ListaSNMar is the only field that can
 * be reassigned afterwards, through its setter. The rest stay exactly as passed in.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * The class extends and implements nothing, so it cannot be treated as the same type as the other
 * ExampleItem classes despite matching fields. Each copy must be edited on its own.
 */
public class ExampleItemMarzo {

    private String NombreMar;
    private String CapitulosMar;
    private String DiaMar;
    private String Dia2Mar;
    private String MesMar;
    private String AnioMar;
    private String VideoMar;
    private String RutavideoMar;
    private String VistoMar;
    private String ListaMar;
    private String ListaSNMar;
    private String CodigMar;
    private String DescargaMar;
    private String RutavodMar;

    /**
     * Fourteen consecutive String parameters mean an argument placed in the wrong slot compiles;
     * keep to the declared field order.
     */
    public ExampleItemMarzo(String nombreMar, String capitulosMar, String diaMar,
                            String dia2Mar, String mesMar, String anioMar, String videoMar, String rutavideoMar,
                            String vistoMar, String listaMar, String listaSNMar, String codigMar,String descargaMar,String rutavodMar) {

        NombreMar = nombreMar;
        CapitulosMar = capitulosMar;
        DiaMar = diaMar;
        Dia2Mar = dia2Mar;
        MesMar = mesMar;
        AnioMar = anioMar;
        VideoMar = videoMar;
        RutavideoMar = rutavideoMar;
        VistoMar = vistoMar;
        ListaMar = listaMar;
        ListaSNMar = listaSNMar;
        CodigMar = codigMar;
        DescargaMar =descargaMar;
        RutavodMar =rutavodMar;
    }

    public String getNombreMar() {
        return NombreMar;
    }
    public String getCapitulosMar() {
        return CapitulosMar;
    }


    public String getDiaMar() {
        return DiaMar;
    }
    public String getDia2Mar() {
        return Dia2Mar;
    }


    public String getMesMar() {
        return MesMar;
    }
    public String getAnioMar() {
        return AnioMar;
    }

    public String getVideoMar() {
        return VideoMar;
    }
    public String getRutavideoMar() {
        return RutavideoMar;
    }


    public String getVistoMar() {
        return VistoMar;
    }
    public String getListaMar() {
        return ListaMar;
    }

    public String getListaSNMar() {
        return ListaSNMar;
    }
    /**
     * This is the only way to change the object after construction, and it accepts any string
     * unchecked.
     */
    public void setListaSNMar(String listaSNMar) {
        ListaSNMar = listaSNMar;
    }
    public String getCodigMar() {
        return CodigMar;
    }

    public String getDescargaMar() {
        return DescargaMar;
    }
    public String getRutavodMar() {
        return RutavodMar;
    }
}
