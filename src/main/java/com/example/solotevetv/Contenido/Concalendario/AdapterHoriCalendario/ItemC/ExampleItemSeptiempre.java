/*
 * Holds one calendar entry for the September list as fourteen plain strings: name, chapters, two
 * day fields, month, year, video fields, seen flag, list fields, code, download and a second video
 * route. Every field is assigned in the constructor and exposed by a getter. Only ListaSNSep can
 * be replaced afterwards. No value is checked or converted, so null or empty inputs come back
 * unchanged.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

public class ExampleItemSeptiempre {

    private String NombreSep;
    private String CapitulosSep;
    private String DiaSep;
    private String Dia2Sep;
    private String MesSep;
    private String AnioSep;
    private String VideoSep;
    private String RutavideoSep;
    private String VistoSep;
    private String ListaSep;
    private String ListaSNSep;
    private String CodigSep;
    private String DescargaSep;
    private String RutavodSep;

    /**
     * Arguments map one-to-one onto the fields in declaration order. Because all fourteen are
     * Strings, the compiler cannot catch two swapped arguments.
     */
    public ExampleItemSeptiempre(String nombreSep, String capitulosSep, String diaSep,
                             String dia2Sep, String mesSep, String anioSep, String videoSep, String rutavideoSep,
                             String vistoSep, String listaSep, String listaSNSep, String codigSep,String descargaSep,String rutavodSep) {

        NombreSep = nombreSep;
        CapitulosSep = capitulosSep;
        DiaSep = diaSep;
        Dia2Sep = dia2Sep;
        MesSep = mesSep;
        AnioSep = anioSep;
        VideoSep = videoSep;
        RutavideoSep = rutavideoSep;
        VistoSep = vistoSep;
        ListaSep = listaSep;
        ListaSNSep = listaSNSep;
        CodigSep = codigSep;
        DescargaSep =descargaSep;
        RutavodSep =rutavodSep;
    }

    public String getNombreSep() {
        return NombreSep;
    }
    public String getCapitulosSep() {
        return CapitulosSep;
    }


    public String getDiaSep() {
        return DiaSep;
    }
    public String getDia2Sep() {
        return Dia2Sep;
    }


    public String getMesSep() {
        return MesSep;
    }
    public String getAnioSep() {
        return AnioSep;
    }

    public String getVideoSep() {
        return VideoSep;
    }
    public String getRutavideoSep() {
        return RutavideoSep;
    }


    public String getVistoSep() {
        return VistoSep;
    }
    public String getListaSep() {
        return ListaSep;
    }

    public String getListaSNSep() {
        return ListaSNSep;
    }
    /**
     * ListaSNSep is the single mutable field. The change is visible to anything sharing this
     * instance, for example a list that displays it.
     */
    public void setListaSNSep(String listaSNSep) {
        ListaSNSep = listaSNSep;
    }
    public String getCodigSep() {
        return CodigSep;
    }

    public String getDescargaSep() {
        return DescargaSep;
    }
    public String getRutavodSep() {
        return RutavodSep;
    }
}
