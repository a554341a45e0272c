/*
 * Carries fourteen strings, filled positionally by the constructor and exposed one per getter. No
 * checks are made, so nulls and empty strings come back exactly as stored. ListaSNMay is the
 * single field with a setter, so it alone can change once the object has been built.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class has no base class or interface linking it to the other ExampleItem classes, though
 * they repeat these fields. Any change to the layout must be made in every class.
 */
public class ExampleItemMayo {

    private String NombreMay;
    private String CapitulosMay;
    private String DiaMay;
    private String Dia2May;
    private String MesMay;
    private String AnioMay;
    private String VideoMay;
    private String RutavideoMay;
    private String VistoMay;
    private String ListaMay;
    private String ListaSNMay;
    private String CodigMay;
    private String DescargaMay;
    private String RutavodMay;

    /**
     * All fourteen parameters are Strings, so the compiler cannot flag swapped arguments; callers
     * must match the field order exactly.
     */
    public ExampleItemMayo(String nombreMay, String capitulosMay, String diaMay,
                            String dia2May, String mesMay, String anioMay, String videoMay, String rutavideoMay,
                            String vistoMay, String listaMay, String listaSNMay, String codigMay,String descargaMay,String rutavodMay) {

        NombreMay = nombreMay;
        CapitulosMay = capitulosMay;
        DiaMay = diaMay;
        Dia2May = dia2May;
        MesMay = mesMay;
        AnioMay = anioMay;
        VideoMay = videoMay;
        RutavideoMay = rutavideoMay;
        VistoMay = vistoMay;
        ListaMay = listaMay;
        ListaSNMay = listaSNMay;
        CodigMay = codigMay;
        DescargaMay =descargaMay;
        RutavodMay =rutavodMay;
    }

    public String getNombreMay() {
        return NombreMay;
    }
    public String getCapitulosMay() {
        return CapitulosMay;
    }


    public String getDiaMay() {
        return DiaMay;
    }
    public String getDia2May() {
        return Dia2May;
    }


    public String getMesMay() {
        return MesMay;
    }
    public String getAnioMay() {
        return AnioMay;
    }

    public String getVideoMay() {
        return VideoMay;
    }
    public String getRutavideoMay() {
        return RutavideoMay;
    }


    public String getVistoMay() {
        return VistoMay;
    }
    public String getListaMay() {
        return ListaMay;
    }

    public String getListaSNMay() {
        return ListaSNMay;
    }
    /**
     * This setter replaces the value from construction unchecked, and null is accepted.
     */
    public void setListaSNMay(String listaSNMay) {
        ListaSNMay = listaSNMay;
    }
    public String getCodigMay() {
        return CodigMay;
    }

    public String getDescargaMay() {
        return DescargaMay;
    }
    public String getRutavodMay() {
        return RutavodMay;
    }
}
